/*
 * Holder pairing a ServiceRootResponse with a separately supplied list of ServiceChildResponse
 * items and a selection flag. The constructor sets only the root response.
 */
package com.quadetec.shun.mvp.model;

import com.quadetec.shun.app.api.model.response.ServiceChildResponse;
import com.quadetec.shun.app.api.model.response.ServiceRootResponse;

import java.util.List;

public class ServiceRootEntity {

	/**
	 * Defaults to false; changed only through setSelected.
	 */
	private boolean isSelected;
	private ServiceRootResponse serviceRootResponse;
	/**
	 * Null until setServiceChildResponseList is called, so readers must handle a missing list.
	 */
	private List<ServiceChildResponse> serviceChildResponseList;

	public ServiceRootEntity(ServiceRootResponse serviceRootResponse) {
		this.serviceRootResponse = serviceRootResponse;
	}

	public ServiceRootResponse getServiceRootResponse() {
		return serviceRootResponse;
	}

	public void setServiceRootResponse(ServiceRootResponse serviceRootResponse) {
		this.serviceRootResponse = serviceRootResponse;
	}

	public List<ServiceChildResponse> getServiceChildResponseList() {
		return serviceChildResponseList;
	}

	public void setServiceChildResponseList(List<ServiceChildResponse> serviceChildResponseList) {
		this.serviceChildResponseList = serviceChildResponseList;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
