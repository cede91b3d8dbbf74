/*
 * Shared key names that both the writer and the reader of a value must use so the names match.
 */
package com.quadetec.shun.app.constants;

public class IntentKeys {
    public static final String SEAMLESS_PLAY = "seamless_play";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IS_LIVE = "isLive";
}
