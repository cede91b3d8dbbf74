/*
 * Robolectric tests for SearchActivity against the test server, with the SEARCH_HISTORY
 * preferences cleared first. search() types into mEtSearch and fires the IME search action, the
 * same path the keyboard's search key takes. Results are read from rv_search_result's adapter and
 * the keyword history from rv_history's. A second activity reads the stored history, which shows
 * that keywords outlive the activity that saved them.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching the catalogue from the home page lists the stand-in's matching services and keeps the keyword in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // The history is cleared so keywords from earlier tests do not shift the ten-entry window
        // checked below.
        SPUtils.getInstance("SEARCH_HISTORY").clear();
    }

    private static BaseQuickAdapter<?, ?> list(SearchActivity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private static void search(SearchActivity activity, String keyword) {
        activity.mEtSearch.setText(keyword);
        // onEditorAction calls the EditText's editor-action listener with IME_ACTION_SEARCH, as
        // pressing search on the keyboard would.
        activity.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsMatchingServicesAndRemembersTheKeyword() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "注册");
        BaseQuickAdapter<?, ?> results = list(activity, R.id.rv_search_result);
        TestSupport.waitFor(() -> results.getData().size() == 1);
        RecyclerView rows = activity.findViewById(R.id.rv_search_result);
        // An exact measure and layout let the RecyclerView create and bind its first result row as
        // child 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("公司注册", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_service_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A default of 0 means a missing item id extra fails the equality with 11.
        assertEquals(11, detail.getIntExtra(RouterConstants.ServiceDetailActivity_itemId, 0));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The history list's toString gives "[注册]" only when the one keyword searched above is its
        // single entry.
        assertEquals("[注册]", list(again, R.id.rv_history).getData().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void anEmptySearchIsRefusedAndTheHistoryKeepsTheLastTen() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The empty keyword is refused with a toast and is not counted among the eleven keywords
        // that follow.
        search(activity, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // Eleven keywords, 词1 to 词11, are searched; keeping the last ten drops 词1 and leaves 词2 to
        // 词11 in search order.
        for (int i = 1; i <= 11; i++) {
            search(activity, "词" + i);
        }
        // Searching 词5 again leaves the size at 10, the first entry 词2 and the last 词11, so a
        // repeated keyword is neither added twice nor moved to the end.
        search(activity, "词5");
        BaseQuickAdapter<?, ?> history = list(activity, R.id.rv_history);
        assertEquals(10, history.getData().size());
        assertEquals("词2", history.getData().get(0));
        assertEquals("词11", history.getData().get(9));
    }
}
