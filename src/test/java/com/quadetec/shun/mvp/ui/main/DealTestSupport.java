package com.quadetec.shun.mvp.ui.main;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps the deal-market tests share: taps (ButterKnife ignores a second tap until the looper runs), list rows, the wheel dialog. */
public final class DealTestSupport {
    private DealTestSupport() {
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows n rows, then returns them laid out. */
    public static RecyclerView rows(RecyclerView list, int n) {
        TestSupport.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n
                && (n == 0 || list.getChildCount() == n && list.getChildAt(0).findViewById(R.id.tv_deal_type) != null));
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Confirms the wheel dialog (SelectSingleXmlDialogHasId) on the row it opened at. */
    public static void confirmWheel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
    }
}
