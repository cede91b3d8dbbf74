/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.quadetec.mvp.utils;

public interface SimpleCallback<T> {

    void action(T model);

}
