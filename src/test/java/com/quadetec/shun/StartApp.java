package com.quadetec.shun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the stand-in server, then App and the launcher activity by its
 * launcher intent, prints the texts the first screen shows (the activity and every window over it, such
 * as dialogs and popups, bottom to top) and writes target/start.png with all of them drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestSupport.server().url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadetec.shun");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + 3000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + launcher.getName());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<View> views = windows("mViews");
        List<WindowManager.LayoutParams> params = windows("mParams");
        for (int i : stacked(views, params, root)) {
            View window = views.get(i);
            if (window.getVisibility() != View.VISIBLE || window.getWidth() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = params.get(i);
            System.out.println(window == root ? "window: the activity" : "window over it: " + lp.getTitle());
            printTexts(window);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            if (lp.alpha < 1f) {
                canvas.saveLayerAlpha(0, 0, window.getWidth(), window.getHeight(), Math.round(lp.alpha * 255));
            }
            window.draw(canvas);
            canvas.restoreToCount(1);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * The order the windows are stacked in: the activity, the panels over it (popup windows), then
     * the windows on top of it (dialogs), each in the order they were added.
     */
    private static List<Integer> stacked(List<View> views, List<WindowManager.LayoutParams> params, View root) {
        List<Integer> order = new ArrayList<>();
        order.add(views.indexOf(root));
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < views.size(); i++) {
                int type = params.get(i).type;
                boolean panel = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
                if (views.get(i) != root && panel == (pass == 0)) {
                    order.add(i);
                }
            }
        }
        return order;
    }

    /** The app's windows as the window manager keeps them, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> windows(String field) throws ReflectiveOperationException {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field f = global.getDeclaredField(field);
        f.setAccessible(true);
        return new ArrayList<>((List<T>) f.get(global.getMethod("getInstance").invoke(null)));
    }

    /** Prints the texts of the views that are on screen. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
