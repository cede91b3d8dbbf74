package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener: called on the main thread, onSuccess once per file.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
