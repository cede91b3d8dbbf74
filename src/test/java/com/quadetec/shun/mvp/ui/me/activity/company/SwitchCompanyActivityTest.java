/*
 * Tests the company switcher for a user who adds two companies through companyNext before the
 * screen opens. It checks that the first company is marked default and the second uncertified,
 * then makes the second the default. It then deletes both from the top row and uses the empty
 * state's add button to reach AddCompanyActivity. The company helper reads row models from the
 * adapter, so the default flags are checked without relying on row views.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** My companies are listed; another one is made the default, then both are deleted. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCompanyActivityTest {

    private static GetCompanyListResponse.ListBean company(RecyclerView list, int position) {
        return (GetCompanyListResponse.ListBean) Screens.rows(list).get(position);
    }

    private static void add(String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", name);
        Api.getUserApiService().companyNext(body).blockingFirst();
    }

    @Test
    public void defaultIsChangedAndCompaniesDeleted() {
        TestSupport.login("13812000601");
        add("合肥东篱餐饮有限公司");
        add("合肥南岸印务有限公司");
        SwitchCompanyActivity activity = Robolectric.buildActivity(SwitchCompanyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        TestSupport.waitFor(() -> Screens.rows(list).size() == 2);
        // The first company added is the default, so row 0 shows the default label.
        assertEquals("已为默认", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_setting_default)).getText().toString());
        assertEquals("暂未认证", ((TextView) Screens.row(list, 1).findViewById(R.id.tv_tip)).getText().toString());

        Screens.click(Screens.row(list, 1).findViewById(R.id.tv_setting_default));
        // Waiting on row 1's flag and then checking row 0 shows that the default moved, rather
        // than a second default being added.
        TestSupport.waitFor(() -> company(list, 1).getIsDefault() == 1);
        assertEquals("已设为默认企业", ShadowToast.getTextOfLatestToast());
        assertEquals(0, company(list, 0).getIsDefault());

        // Each pass deletes whatever is in row 0 and waits for the count to drop, from 2 to 1 and
        // then from 1 to 0.
        for (int left = 1; left >= 0; left--) {
            Screens.click(Screens.row(list, 0).findViewById(R.id.tv_del));
            Screens.click(Screens.popup(activity, R.id.tv_confirm));
            // The loop variable changes, so its value is copied into a local the lambda can
            // capture.
            int remaining = left;
            TestSupport.waitFor(() -> Screens.rows(list).size() == remaining);
        }
        View empty = activity.findViewById(R.id.stateView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        Screens.click(empty.findViewById(R.id.iv_add));
        // The empty state's add button must start AddCompanyActivity, which Screens.next looks up.
        Screens.next(activity, AddCompanyActivity.class);
    }
}
