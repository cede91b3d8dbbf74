/*
 * Collects a target class, extras, an optional request code and transition animations, then launch
 * turns them into one Intent started from the given activity. Builder calls can come in any order,
 * but to must be set before launch.
 */
package com.quadetec.mvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Starts an activity: Router.newIntent(from).to(Next.class).putString(key, value).launch().
 */
public class Router {

    private final Activity from;
    private Class<?> to;
    /**
     * Every put call writes to this one Bundle; a repeated key keeps the last value.
     */
    private final Bundle data = new Bundle();
    /**
     * -1 means no result is wanted; launch treats any negative value the same way.
     */
    private int requestCode = -1;
    /**
     * 0 means no animation; the transition is overridden only when either value is non-zero.
     */
    private int enterAnim;
    private int exitAnim;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putInt(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public Router putDouble(String key, double value) {
        data.putDouble(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        data.putSerializable(key, value);
        return this;
    }

    public Router putIntegerArrayList(String key, ArrayList<Integer> value) {
        data.putIntegerArrayList(key, value);
        return this;
    }

    /**
     * With a request code the activity is started for a result, delivered to from.onActivityResult.
     */
    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Router anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(from, to);
        intent.putExtras(data);
        if (requestCode < 0) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
        // Comes right after the start call, which is where overridePendingTransition takes effect;
        // if only one value is non-zero, the other side runs with no animation.
        if (enterAnim != 0 || exitAnim != 0) {
            from.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
