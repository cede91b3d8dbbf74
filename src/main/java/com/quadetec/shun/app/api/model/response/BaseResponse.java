package com.quadetec.shun.app.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.quadetec.mvp.net.IModel;

/**
 * The server's envelope: code 0 is success, any other code a refusal whose msg is shown.
 */
public class BaseResponse<T> implements IModel {

    private int code;
    @SerializedName("msg")
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isBizError() {
        return code != 0;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }
}
