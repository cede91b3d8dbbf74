/*
 * Multi-type list item for the BaseRecyclerViewAdapterHelper adapter, wrapping a GetMyItemResponse
 * whose view type the adapter reads through getItemType.
 */
package com.quadetec.shun.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quadetec.shun.app.api.model.response.GetMyItemResponse;

public class ServiceEntity implements MultiItemEntity {

	public final static int type_0 = 0;
	public final static int type_1 = 1;
	private int itemType;

	private GetMyItemResponse content;

	public ServiceEntity(GetMyItemResponse content) {
		// An orderId of 0 gives type_0, and any other value, such as 17, gives type_1. This is
		// decided once here, so setContent does not change the type, and a null content throws.
		this.itemType = content.getOrderId() == 0 ? type_0 : type_1;
		this.content = content;
	}

	public GetMyItemResponse getContent() {
		return content;
	}

	public void setContent(GetMyItemResponse content) {
		this.content = content;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

}
