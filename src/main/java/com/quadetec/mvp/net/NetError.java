package com.quadetec.mvp.net;

/**
 * Why a request failed, as ApiSubscriber hands it to onFail. getMessage() is the text to show.
 */
public class NetError extends Exception {

    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int BusinessError = 2;
    public static final int OtherError = 3;

    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public NetError(String message, Throwable cause, int type) {
        super(message, cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
