// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), not served:
// the code only ever clears it (setVideoAllCallBack(null)), so it has no events.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
