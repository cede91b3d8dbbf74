// Stand-in for XPopup's CenterPopupView: popup content centered on screen; without a set width it
// is capped at 80% of the screen width.
package com.lxj.xpopup.core;

import android.content.Context;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return getPopupWidth() > 0 ? 0 : (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
    }
}
