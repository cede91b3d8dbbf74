/*
 * Opens the review list for item 11 on the test server and checks both reviews: the first review's
 * text and its two tags, and the second review, shown as anonymous, with its text.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A service's reviews, newest first, with their tags; an anonymous review hides its author. */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateListActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /**
     * Reads a TextView inside one given row, so each assertion targets that review's own views.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheReviewsOfTheService() {
        Intent intent = new Intent().putExtra(RouterConstants.ServiceEvaluateListActivity_itemId, 11);
        ServiceEvaluateListActivity activity = Robolectric.buildActivity(ServiceEvaluateListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_evaluate);
        // Waits until the adapter holds both reviews of item 11 before reading any rows.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = Screens.row(rv, 0);
        assertEquals("办理很快，三天就拿到了执照", text(first, R.id.tv_evaluate));
        // Tags are a nested RecyclerView inside each review row, and the first review has two.
        RecyclerView tags = first.findViewById(R.id.rv_evaluate_lab);
        assertEquals(2, tags.getAdapter().getItemCount());
        View second = Screens.row(rv, 1);
        assertEquals("匿名用户", text(second, R.id.tv_use));
        assertEquals("顾问讲解清楚", text(second, R.id.tv_evaluate));
    }
}
