package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.StoresListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.ShadowAMapLocationClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57: the halls nearest the located device come first; a failed location says why. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class BusinessHallListActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.getPermissions(PermissionConstants.LOCATION));
    }

    @SuppressWarnings("unchecked")
    private static List<StoresListResponse> rows(BusinessHallListActivity a) {
        return (List<StoresListResponse>) Screens.rows(a.findViewById(R.id.rv_content));
    }

    @Test
    public void nearestHallIsListedFirstAndCanBeCalled() {
        ShadowAMapLocationClient.errorCode = 0;
        ShadowAMapLocationClient.latitude = 31.84;
        ShadowAMapLocationClient.longitude = 117.13;
        BusinessHallListActivity halls = Robolectric.buildActivity(BusinessHallListActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(halls).size() == 2);
        assertEquals("高新区营业厅", rows(halls).get(0).getTitle());
        assertEquals("政务区营业厅", rows(halls).get(1).getTitle());
        // row 0 of the list is the header
        TextView distance = Screens.row(halls.findViewById(R.id.rv_content), 1).findViewById(R.id.tv_distance);
        assertEquals("0.0KM", distance.getText().toString());
        Screens.click(Screens.row(halls.findViewById(R.id.rv_content), 1).findViewById(R.id.iv_call));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-65550202", dial.getData().toString());
    }

    @Test
    public void aFailedLocationShowsItsErrorAndLoadsNothing() {
        ShadowAMapLocationClient.errorCode = 12;
        BusinessHallListActivity halls = Robolectric.buildActivity(BusinessHallListActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败，错误码：12"));
        assertTrue(rows(halls).isEmpty());
    }
}
