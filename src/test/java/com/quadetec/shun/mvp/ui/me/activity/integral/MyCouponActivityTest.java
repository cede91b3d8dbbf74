/*
 * Claims the new-user coupons for a fresh account through the API and opens the coupon screen. Its
 * usable tab must list two coupons. The test finds the category coupon by its condition type, taps
 * its use button and expects the service list to open with category 1.
 */
package com.quadetec.shun.mvp.ui.me.activity.integral;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.mvp.model.CouponEntity;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My usable coupons are listed; using a category coupon opens that category's services. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void usableCouponsAreListedAndACategoryCouponOpensItsServices() {
        TestSupport.login("13813001201");
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        // blockingFirst finishes the claim before the screen opens, so the usable list already
        // holds both coupons.
        Api.getUserApiService().getNewPeopleCoupon(params).blockingFirst();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Lays the screen out before the fragment view of tab 0 is read.
        Screens.layout(coupons);
        View usable = ((FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.contentViewPager)).getAdapter()).getItem(0).getView();
        TestSupport.waitFor(() -> Screens.rows(usable.findViewById(R.id.rv_content)).size() == 2);
        @SuppressWarnings("unchecked")
        List<CouponEntity> rows = (List<CouponEntity>) Screens.rows(usable.findViewById(R.id.rv_content));
        // The test does not fix the order of the two coupons. If the first has condition type 3 it
        // is the category coupon, and otherwise the second row is taken.
        int category = rows.get(0).getListBean().getCoupon().getConditionType() == 3 ? 0 : 1;
        View row = Screens.row(usable.findViewById(R.id.rv_content), category);
        assertEquals("去使用", ((TextView) row.findViewById(R.id.btn_go_to_use)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_go_to_use).getVisibility());
        Screens.click(row.findViewById(R.id.btn_go_to_use));
        // The intent is read from the application's record of started activities rather than the
        // activity's.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllServiceActivity2.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing category extra fail the check instead of reading as 0.
        assertEquals(1, next.getIntExtra(RouterConstants.AllServiceActivity2_ServiceClassifyId, -1));
    }
}
