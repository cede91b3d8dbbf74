package com.quadetec.mvp.mvp;

/**
 * A fragment that loads its data the first time it is resumed. Under an adapter built with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT that is the first time its page is shown.
 */
public abstract class XLazyFragment2<P> extends XFragment<P> {

    private boolean loaded;

    public abstract void loadDataFirst();

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            loadDataFirst();
        }
    }

    /**
     * A new view starts empty, so it loads again when next resumed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
