// Stand-in for XPopup's XPopupImageLoader: loads the picture shown by the image viewer popup.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
