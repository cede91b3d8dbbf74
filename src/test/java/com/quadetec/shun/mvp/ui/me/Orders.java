package com.quadetec.shun.mvp.ui.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;

import java.util.HashMap;

import server.Fixtures;

/** Orders of the logged-in user: placed as the order screen places them, moved on by the back office. */
public final class Orders {
    private Orders() {
    }

    /** Orders the item; returns the new (unpaid) order's id. */
    public static int place(long itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("client", "android");
        params.put("version", "1");
        BaseResponse<?> response = Api.getUserApiService().addOrder(params).blockingFirst();
        return JSON.parseObject(JSON.toJSONString(response.getData())).getIntValue("orderId");
    }

    /** Status 2 under way, 3 complete, 6 in after-sale; the first {@code stepsDone} steps done. */
    public static void moveOn(int orderId, int status, int stepsDone) {
        Fixtures.order(TestSupport.server(), orderId, status, stepsDone);
    }

    /** The order as the server keeps it. */
    public static JSONObject stored(int orderId) {
        return Fixtures.row(TestSupport.server(), "orders", orderId);
    }
}
