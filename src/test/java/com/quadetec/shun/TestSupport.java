package com.quadetec.shun;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.LoginResponse;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per test JVM, points the app at it, and waits for the main looper. */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("shun.api.url", server.url());
        }
        // ButterKnife takes one click a frame through a static flag that a posted task sets back;
        // a test that ended right after a click leaves it off, as the looper is reset between tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a new user in on the stand-in by SMS code, as the login screen does, and keeps it in UserModel. */
    public static LoginResponse login(String phone) {
        LoginResponse user = codeLogin(phone, new HashMap<>());
        UserModel.getInstance().saveUserModel(user);
        return user;
    }

    /** A friend signs up by SMS code from my invitation (the friend is not kept in UserModel). */
    public static void friendSignsUp(long inviterId, String phone) {
        HashMap<String, Object> invitation = new HashMap<>();
        invitation.put("inviterId", inviterId);
        codeLogin(phone, invitation);
    }

    /** Asks the stand-in for an SMS code and logs in with it, sending {@code extra} with the code. */
    private static LoginResponse codeLogin(String phone, HashMap<String, Object> extra) {
        server();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        Api.getOpenApiService().sendCode(params).blockingFirst();
        params.put("code", StandInServer.lastCode(phone));
        params.putAll(extra);
        return Api.getUserApiService().codeLogin(params).blockingFirst().getData();
    }

    /**
     * Fails unless the view is on the screen with a size (tests run at 360x640dp, robolectric.properties),
     * after scrolling to it as a user would on a long screen.
     */
    public static void assertOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue("not on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
    }
}
