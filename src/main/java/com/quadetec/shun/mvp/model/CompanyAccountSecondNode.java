/*
 * Node for the BaseRecyclerViewAdapterHelper node adapter that holds one account ListBean,
 * replaceable through setListBean. getChildNode returns null, so the node has no children to show,
 * and it is marked collapsed at construction.
 */
package com.quadetec.shun.mvp.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.quadetec.shun.app.api.model.response.GetAccountsListResponse;

import java.util.List;

public class CompanyAccountSecondNode extends BaseExpandNode {

	private GetAccountsListResponse.ListBean mListBean;

	public CompanyAccountSecondNode(GetAccountsListResponse.ListBean listBean) {
		mListBean = listBean;
		setExpanded(false);
	}

	public GetAccountsListResponse.ListBean getListBean() {
		return mListBean;
	}

	public void setListBean(GetAccountsListResponse.ListBean mListBean) {
		this.mListBean = mListBean;
	}

	@Override
	public List<BaseNode> getChildNode() {
		return null;
	}
}
