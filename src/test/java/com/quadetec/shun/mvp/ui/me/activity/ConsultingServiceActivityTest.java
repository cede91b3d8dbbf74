/*
 * Logs in and opens the consulting page, then waits for the manager's phone to load. It compares
 * the shown name and phone with those UserModel holds, taps call, and checks the dial URI.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Intent;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The consulting page shows my own customer manager and calls them. */
@RunWith(RobolectricTestRunner.class)
public class ConsultingServiceActivityTest {

    @Test
    public void myManagerIsShownAndCalled() {
        TestSupport.login("13813000701");
        ConsultingServiceActivity page = Robolectric.buildActivity(ConsultingServiceActivity.class).setup().get();
        TextView phone = page.findViewById(R.id.tv_phone);
        // The phone text arrives asynchronously, so once it is filled the name beside it is also
        // read.
        TestSupport.waitFor(() -> phone.getText().length() > 0);
        // The expected values come from UserModel after login, so the test follows whichever
        // manager the account has.
        assertEquals(UserModel.getInstance().getServiceName(), ((TextView) page.findViewById(R.id.tv_customer_manager_name)).getText().toString());
        assertEquals(UserModel.getInstance().getServicePhone(), phone.getText().toString());
        TestSupport.assertOnScreen(page.findViewById(R.id.btn_call));
        Screens.click(page.findViewById(R.id.btn_call));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dial URI is built from the same phone that UserModel holds, prefixed with "tel:".
        assertEquals("tel:" + UserModel.getInstance().getServicePhone(), dial.getData().toString());
    }
}
