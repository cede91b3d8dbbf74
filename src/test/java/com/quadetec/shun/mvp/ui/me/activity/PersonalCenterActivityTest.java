/*
 * Tests the profile screen. The open helper logs a phone in, builds the screen and waits until the
 * nickname field is filled from the server. The save test changes the name, picks an avatar
 * through Screens.pickPhoto and saves with the title bar's right text. It then checks UserModel,
 * fetches the avatar URL and reopens the screen to see that the name was stored. The second test
 * shows that a malformed ID number is refused on the spot, with a toast, and the screen stays
 * open.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.widget.EditText;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile loads from the server; a new name and avatar are saved, the avatar uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private static PersonalCenterActivity open(String phone) {
        TestSupport.login(phone);
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.et_nick_name);
        // The nickname field stays empty until the profile request returns, so a non-empty field
        // is the sign that the profile has loaded.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        return profile;
    }

    @Test
    public void newNameAndAvatarAreSavedWithTheAvatarUploaded() throws Exception {
        PersonalCenterActivity profile = open("13813000301");
        assertEquals("用户0301", ((EditText) profile.findViewById(R.id.et_nick_name)).getText().toString());
        ((EditText) profile.findViewById(R.id.et_nick_name)).setText("小星");
        Screens.click(profile.findViewById(R.id.tv_edit_avatar));
        Screens.pickPhoto("avatar");
        Screens.click(profile.findViewById(R.id.tv_right_text));
        // Finishing is the signal that saving completed, so the toast and UserModel values are
        // read only after it.
        TestSupport.waitFor(profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小星", UserModel.getInstance().getName());
        String avatar = UserModel.getInstance().getHeadImage();
        // The avatar URL must point at the test server's address. Reading one byte from it shows
        // that the uploaded file is stored there.
        assertTrue(avatar, avatar.startsWith(TestSupport.server().url()));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // Reopening logs the same phone in again and reloads the profile from the server, so the
        // new name must have been saved there and not only in UserModel.
        PersonalCenterActivity again = open("13813000301");
        assertEquals("小星", ((EditText) again.findViewById(R.id.et_nick_name)).getText().toString());
    }

    @Test
    public void aWrongIdNumberIsRefused() {
        PersonalCenterActivity profile = open("13813000302");
        ((EditText) profile.findViewById(R.id.et_id_number)).setText("12345");
        Screens.click(profile.findViewById(R.id.tv_right_text));
        // The check runs synchronously on the click, so the toast is already there without a wait.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }
}
