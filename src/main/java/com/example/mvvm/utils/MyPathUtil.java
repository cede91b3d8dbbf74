/*
 * Supplies file paths: a cache folder for Luban output, and the file-system path behind a media
 * content uri, read from the DATA column of the first row the resolver returns.
 */
package com.example.mvvm.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class MyPathUtil {
    /**
     * Luban压缩图片的输出目录，在应用缓存目录下，不存在时创建
     */
    public static String getPathLuban() {
        File dir = new File(Utils.getApp().getCacheDir(), "luban");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * content:// 转文件路径，取媒体库的DATA列；查不到时返回null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String path = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        // query can return null, e.g. when no provider answers the uri; the method then returns
        // null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
                    // DATA column.
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } finally {
                // Closing in finally releases the cursor even when the column lookup throws.
                cursor.close();
            }
        }
        return path;
    }
}
