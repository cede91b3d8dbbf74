/*
 * Checks the monthly accounts screen for the seeded agent. The first row holds this month's
 * sheets, and later months are rows that add their sheets when tapped. The test then opens one
 * sheet in the download screen, downloads it and reads the saved file from the external cache
 * directory.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.quadetec.shun.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The monthly accounts of the bookkeeping contract, and downloading a sheet with okdownload. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAccountActivityTest {

    /**
     * Takes the text view itself, unlike the id-based helpers in the other tests.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsThisMonthsSheetsAndDownloadsOne() throws Exception {
        Seeded.login();
        // Storage permissions are granted before the screen opens, so the download does not stop
        // at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra(RouterConstants.CompanyAccountActivity_agentId, Seeded.AGENT_ID);
        CompanyAccountActivity activity = Robolectric.buildActivity(CompanyAccountActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitFor(() -> Screens.rows(list).size() > 0);

        // This month's sheets head the list; the earlier months are rows that open on a tap.
        assertEquals("共 2 条", text(activity.findViewById(R.id.tv_number)));
        TextView balance = activity.findViewById(R.id.tv_balance_sheet);
        assertEquals("balance-2026-12.xls", balance.getText().toString());
        // The first row is this month. The row at index 1 is the earlier month November 2026.
        assertEquals("2026年11月", text(Screens.row(list, 1).findViewById(R.id.tv_time)));
        Screens.row(list, 1).performClick();
        // This is asserted right after the click with no wait, so the tap must insert that month's
        // sheets at once as the next row.
        assertEquals("income-2026-11.xls", text(Screens.row(list, 2).findViewById(R.id.tv_income_statement)));

        // Tapping the sheet name opens the download screen for that one file.
        balance.performClick();
        FileDownloadActivity download = Screens.next(activity, FileDownloadActivity.class);
        TextView button = download.findViewById(R.id.tv_button);
        assertEquals("下载", button.getText().toString());
        Screens.click(button);
        // The button label turns from 下载 to 打开 once the file is saved, so the wait stands in for
        // the end of the download.
        waitFor(() -> "打开".contentEquals(button.getText()));
        // The file is saved under the sheet's own name in the activity's external cache directory.
        java.io.File file = new java.io.File(download.getExternalCacheDir(), "balance-2026-12.xls");
        // The saved bytes must equal the text the test server returns for the path
        // /docs/balance-2026-12.xls.
        assertEquals("stand-in document /docs/balance-2026-12.xls", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
