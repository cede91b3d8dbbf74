/*
 * Presenter contract: attachV gives the presenter its view, and detachV removes it.
 */
package com.quadetec.mvp.mvp;

public interface IPresent<V> {

    void attachV(V view);

    void detachV();
}
