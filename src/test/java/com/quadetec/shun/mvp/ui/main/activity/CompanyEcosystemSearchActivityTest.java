/*
 * Types two queries into the ecosystem search and follows the first result of each. One query
 * finds a shop, which opens ShopDetailActivity with the shop id. The other finds a tender, which
 * shows only the tender block and opens ZhaobiaoDetailActivity with the tender id. No submit
 * action is performed: setting the text is expected to start the search, and the test waits on the
 * adapter data.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ecosystem search finds shops and tenders by name; a shop opens its page, a tender the tender page, and a row shows only its own block. */
@RunWith(RobolectricTestRunner.class)
public class CompanyEcosystemSearchActivityTest {

    @Test
    public void searchOpensAShopOrATenderByWhatTheRowIs() {
        TestSupport.server();
        UserModel.getInstance().clear();
        CompanyEcosystemSearchActivity activity = Robolectric.buildActivity(CompanyEcosystemSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        RecyclerView rv = activity.findViewById(R.id.rv);

        // Setting the text alone should run the search; the result list must settle at one item.
        search.setText("合肥");
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        TestSupport.assertOnScreen(rv.findViewHolderForAdapterPosition(0).itemView);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The shop page receives shop id 91 under ShopDetailActivityId.
        assertEquals(91, next.getIntExtra(RouterConstants.ShopDetailActivityId, -1));

        search.setText("物业");
        // The second query is matched on the data's text, since the list may still hold the
        // earlier result.
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().toString().contains("产业园物业服务招标"));
        View tender = rv.findViewHolderForAdapterPosition(0).itemView;
        // A tender row shows ll_zhaobiao and hides ll_shop.
        assertEquals(View.VISIBLE, tender.findViewById(R.id.ll_zhaobiao).getVisibility());
        assertEquals(View.GONE, tender.findViewById(R.id.ll_shop).getVisibility());
        tender.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaobiaoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tender page receives id 82 under ZhaobiaoDetailActivityId.
        assertEquals(82, next.getIntExtra(RouterConstants.ZhaobiaoDetailActivityId, -1));
    }
}
