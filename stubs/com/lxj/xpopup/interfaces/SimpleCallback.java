// Stand-in for XPopup's SimpleCallback: popup life-cycle callback set on the builder.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onDismiss(BasePopupView popupView) {
    }
}
