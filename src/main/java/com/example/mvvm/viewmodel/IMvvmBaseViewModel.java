/*
 * Contract for a view model that can attach a page view, detach it, return it and report whether
 * it is attached.
 */
package com.example.mvvm.viewmodel;

/**
 * ViewModel的基础接口
 *
 * */

public interface IMvvmBaseViewModel<V> {
    void attachUi(V view);

    void detachUi();

    V getPageView();

    boolean isUiAttach();
}
