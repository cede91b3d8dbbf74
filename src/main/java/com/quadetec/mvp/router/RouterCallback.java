/*
 * Hooks for activity navigation: called before moving on, after it, or on failure.
 */
package com.quadetec.mvp.router;

import android.app.Activity;

public interface RouterCallback {

    void onBefore(Activity previous, Class<?> nextActivity);

    void onNext(Activity previous, Class<?> nextActivity);

    void onError(Activity previous, Class<?> nextActivity, Throwable e);

}
