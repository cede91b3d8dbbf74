package com.quadetec.mvp.net;

/**
 * A parsed server response, as XApi.getApiTransformer judges it.
 */
public interface IModel {

    /**
     * True when the server refused the call; the response then reaches onFail, not onNext.
     */
    boolean isBizError();

    String getErrorMsg();
}
