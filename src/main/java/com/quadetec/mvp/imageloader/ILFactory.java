/*
 * Hands out one shared Glide-based loader, created on the first call under a lock.
 */
package com.quadetec.mvp.imageloader;

public class ILFactory {

    private static ILoader loader;

    public static synchronized ILoader getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }
}
