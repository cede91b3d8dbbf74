/*
 * Tests the business hall list, with location permission granted before every test. One test feeds
 * a GPS fix through the shadow LocationManager before the activity starts. It checks that the two
 * halls come back nearest first, reads the distance text, and taps the call button to check the
 * dial intent. The other test gives no fix and expects the location error toast and an empty list.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.StoresListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The halls nearest the located device come first; a device without a fix says why. */
@RunWith(RobolectricTestRunner.class)
public class BusinessHallListActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Permission is granted in both tests, so the no-fix test fails only for lack of a
        // location, not for lack of permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.getPermissions(PermissionConstants.LOCATION));
    }

    @SuppressWarnings("unchecked")
    private static List<StoresListResponse> rows(BusinessHallListActivity a) {
        // The cast is unchecked; the adapter's rows are expected to be StoresListResponse.
        return (List<StoresListResponse>) Screens.rows(a.findViewById(R.id.rv_content));
    }

    @Test
    public void nearestHallIsListedFirstAndCanBeCalled() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.84);
        fix.setLongitude(117.13);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is simulated before the activity is built, so it is already there when the
        // activity asks for a location.
        shadowOf(locationManager).simulateLocation(fix);
        BusinessHallListActivity halls = Robolectric.buildActivity(BusinessHallListActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(halls).size() == 2);
        // With the fix at latitude 31.84 and longitude 117.13, the 高新区 hall sorts first.
        assertEquals("高新区营业厅", rows(halls).get(0).getTitle());
        assertEquals("政务区营业厅", rows(halls).get(1).getTitle());
        // row 0 of the list is the header
        TextView distance = Screens.row(halls.findViewById(R.id.rv_content), 1).findViewById(R.id.tv_distance);
        // The first hall shows as 0.0KM away from the simulated fix.
        assertEquals("0.0KM", distance.getText().toString());
        TestSupport.assertOnScreen(Screens.row(halls.findViewById(R.id.rv_content), 1).findViewById(R.id.iv_call));
        // Screens.row lays the list out again on each call and returns the row view at position 1
        // afresh.
        Screens.click(Screens.row(halls.findViewById(R.id.rv_content), 1).findViewById(R.id.iv_call));
        // The dial intent is read from the application's record of started activities.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-65550202", dial.getData().toString());
    }

    @Test
    public void withoutAFixTheErrorShowsAndNothingLoads() {
        BusinessHallListActivity halls = Robolectric.buildActivity(BusinessHallListActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the prefix up to error code 13 is checked; whatever follows in the message is
        // ignored.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败，错误码：13"));
        assertTrue(rows(halls).isEmpty());
    }
}
