/*
 * Declares no members; it only fixes BaseResponse's type argument to List<ServiceItemBean>.
 */
package com.quadetec.shun.app.api.model.response;

import com.quadetec.shun.app.api.model.bean.ServiceItemBean;

import java.util.List;

public class GetServiceHotResponse extends BaseResponse<List<ServiceItemBean>> {
}
