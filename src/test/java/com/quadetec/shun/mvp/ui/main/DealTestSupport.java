package com.quadetec.shun.mvp.ui.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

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

    /** Waits for the list row whose title ends with the text. */
    public static View row(RecyclerView list, String title) {
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
                if (t != null && t.getText().toString().endsWith(title)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first view of the type in the tree (popups are attached to the window's decor view). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the photo grid's add tile and answers the picker with a small image file, as the gallery would. */
    public static void pickPhoto(RecyclerView grid) {
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        click(grid.getChildAt(grid.getChildCount() - 1));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the wheel dialog (SelectSingleXmlDialogHasId) on the row it opened at. */
    public static void confirmWheel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
    }
}
