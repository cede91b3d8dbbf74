// Stand-in for XPopup's DrawerPopupView: full-height popup content on the left or right edge
// (builder's popupPosition, left by default).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams popupLayoutParams() {
        return new LayoutParams(getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START);
    }
}
