/*
 * Wraps a list of GetVideoInfoResponse items, with no total or paging fields.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetVideoListResponse {

    private List<GetVideoInfoResponse> list;

    public List<GetVideoInfoResponse> getList() {
        return list;
    }
}
