// Stand-in for LoadSir's Callback (com.kingja.loadsir): one page state, its view inflated from
// onCreateView(), written from the app's callers.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** Layout of this state's view. */
    protected abstract int onCreateView();

    public int getLayoutId() {
        return onCreateView();
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
