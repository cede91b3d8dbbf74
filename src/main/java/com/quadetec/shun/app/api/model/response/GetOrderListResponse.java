/*
 * Wraps a list of OrderListItemBean entries, which is null when never filled; nothing here changes
 * it.
 */
package com.quadetec.shun.app.api.model.response;

import com.quadetec.shun.app.api.model.bean.OrderListItemBean;
import java.util.List;

public class GetOrderListResponse {

    private List<OrderListItemBean> list;

    public List<OrderListItemBean> getList() {
        return list;
    }
}
