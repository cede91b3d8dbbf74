/*
 * A single test starts NewsActivity logged out against the test server, waits until the poster
 * image has a drawable and checks the state view is gone. It then opens the share panel and taps
 * the friends option. The panel's views are looked up through the activity, so finding or not
 * finding them shows whether the panel is on screen. After the tap both share options are gone,
 * while the poster stays loaded.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The morning-news poster comes from the stand-in, and sharing it offers WeChat friends and moments. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void showsThePosterAndOffersToShareIt() {
        TestSupport.server();
        UserModel.getInstance().clear();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        // The poster loads asynchronously, so the drawable stays null until the image arrives.
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.stateView).getVisibility());

        TestSupport.assertOnScreen(activity.findViewById(R.id.btn_share));
        activity.findViewById(R.id.btn_share).performClick();
        // The share panel's views are not found before the click; the test waits until iv_friends
        // can be reached.
        TestSupport.waitFor(() -> activity.findViewById(R.id.iv_friends) != null);
        activity.findViewById(R.id.iv_friends).performClick();
        // After the friends tap the panel is gone, so neither share option is found and the poster
        // drawable is still set.
        TestSupport.waitFor(() -> activity.findViewById(R.id.iv_friends) == null);
        assertNull(activity.findViewById(R.id.iv_friends_circle));
        assertNotNull(photo.getDrawable());
    }
}
