// Stand-in for XPopup's PopupInfo: the options an XPopup.Builder passes to its popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isDestroyOnDismiss;
    public PopupPosition popupPosition;
    public SimpleCallback xPopupCallback;
}
