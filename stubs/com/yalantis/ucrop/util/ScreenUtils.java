// Stand-in for uCrop's ScreenUtils (com.yalantis.ucrop.util), which the served PictureSelector
// lacks: hands on to PictureSelector's own ScreenUtils.
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return com.luck.picture.lib.tools.ScreenUtils.getScreenWidth(context);
    }
}
