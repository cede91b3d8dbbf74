/*
 * Receives transfer progress as a count against a total, or a failure.
 */
package com.quadetec.mvp.net.progress;

public interface ProgressListener {

    void onProgress(long progress, long total);

    void onError(Throwable e);
}
