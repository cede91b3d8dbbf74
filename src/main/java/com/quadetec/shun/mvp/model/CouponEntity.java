/*
 * Holds one coupon ListBean with an int status, plus an expanded flag that defaults to false and
 * changes only through setExpanded.
 */
package com.quadetec.shun.mvp.model;

import com.quadetec.shun.app.api.model.response.CouponListResponse;

public class CouponEntity {
	/**
	 * Status values for type are 1, 2 and 3; the constructor and setType accept any int without
	 * checking it against them.
	 */
	public static final int UNUSED = 1;
	public static final int USED = 2;
	public static final int OVERDUE = 3;
	private CouponListResponse.ListBean listBean;
	private int type;
	private boolean isExpanded;

	public CouponEntity(CouponListResponse.ListBean listBean, int type) {
		this.listBean = listBean;
		this.type = type;
	}


	public CouponListResponse.ListBean getListBean() {
		return listBean;
	}

	public void setListBean(CouponListResponse.ListBean listBean) {
		this.listBean = listBean;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}
}
