// Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu.gsyvideoplayer.player), not served: the
// stand-in player has one engine, the platform's media player, so the engine asked for changes
// nothing.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> playManager) {
    }
}
