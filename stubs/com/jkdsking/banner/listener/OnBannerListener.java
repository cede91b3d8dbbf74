// Stand-in for the jkdsking banner's click listener (com.jkdsking.banner.listener), written from
// the app's callers.
package com.jkdsking.banner.listener;

public interface OnBannerListener {
    /** position counts pages from 0. */
    void OnBannerClick(int position);
}
