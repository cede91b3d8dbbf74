package com.quadetec.shun.mvp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lxj.xpopup.core.BasePopupView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moves between the Me screens as a user does: the screen a tap started, popups, list rows. */
public final class Screens {
    private Screens() {
    }

    /**
     * Taps the view as a user does: ButterKnife's click listeners take one tap per main-looper
     * turn (a static flag set again by a posted task, which a test that ends right after a tap
     * leaves unset), so the looper runs and the flag is set before the tap; taps debounced by
     * time come a second apart (the picture picker's guard reads the wall clock, which idling
     * does not move, so its last tap is set back a second).
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", System.currentTimeMillis() - 1100);
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue("not clickable: " + view, view.performClick());
        // runs the task that takes taps again, so no later test finds taps switched off
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} launched last, with the intent it launched. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view with this id in the popup shown last over the activity, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T popup(Activity activity, int id) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof BasePopupView && child.findViewById(id) != null) {
                return (T) child.findViewById(id);
            }
        }
        return null;
    }

    /** The rows the list's adapter holds. */
    public static List<?> rows(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** Lays the whole screen out (pagers make their pages on layout) and runs what that posts. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out as wide as the phone so its row views exist, and returns the row at {@code position}. */
    public static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        int width = rv.getResources().getDisplayMetrics().widthPixels;
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * What the picture picker hands back when the user picks a photo: a small PNG file on disk,
     * given to the result listener the screen passed to PictureSelector.
     */
    public static void pickPhoto(String name) {
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        assertNotNull("the picker was not opened", listener);
        try {
            File file = File.createTempFile(name, ".png");
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/png");
            List<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            listener.onResult(picked);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
