/*
 * Drives the settings screen through logout, an account-deletion request and the about page. The
 * logout test checks both the stored login and the screen's switch to its guest layout. The
 * deletion test then calls the user API directly to show the session still works, and counts the
 * delete requests the test server holds for the user.
 */
package com.quadetec.shun.mvp.ui.me.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings log the user out, ask the server to delete the account, and open the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutClearsTheLoginAndShowsTheGuestPage() {
        TestSupport.login("13813000201");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_logout).getVisibility());
        Screens.click(setting.findViewById(R.id.tv_logout));
        // Logout takes effect only after its confirm popup is accepted.
        Screens.click(Screens.popup(setting, R.id.tv_confirm));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // The token left in UserModel is empty after logout.
        assertTrue(UserModel.getInstance().getToken().isEmpty());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.rl_user_info_not_login_in).getVisibility());
        assertFalse("the old name stays on the guest page", setting.findViewById(R.id.tv_user_name).isShown());
    }

    @Test
    public void deletingTheAccountIsRequestedAndTheLoginKeepsWorking() {
        TestSupport.login("13813000202");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(setting.findViewById(R.id.tv_del));
        Screens.click(Screens.popup(setting, R.id.tv_confirm));
        // The deletion result fills the popup's content view once the server answers, so the wait
        // needs the view to exist and to have text.
        TestSupport.waitFor(() -> Screens.popup(setting, R.id.tv_content) != null
                && ((TextView) Screens.popup(setting, R.id.tv_content)).getText().length() > 0);
        assertEquals("注销申请已提交，客户经理将与您联系办理", ((TextView) Screens.popup(setting, R.id.tv_content)).getText().toString());

        HashMap<String, Object> params = new HashMap<>();
        // A direct user-info call still returns this user's name after the request, so the login
        // keeps working.
        assertEquals("用户0202", Api.getUserApiService().getUserInfo(params).blockingFirst().getData().getName());
        // Exactly one deletion request is recorded, keyed by the current user's id.
        assertEquals(1, Fixtures.rows(TestSupport.server(), "deleteRequests", UserModel.getInstance().getId()).size());
    }

    @Test
    public void aboutOpensTheAboutPage() {
        // No login here: the about row is opened as a guest.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.assertOnScreen(setting.findViewById(R.id.rl_about_me));
        Screens.click(setting.findViewById(R.id.rl_about_me));
        AboutUsActivity about = Screens.next(setting, AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("顺 V2.3.3", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
