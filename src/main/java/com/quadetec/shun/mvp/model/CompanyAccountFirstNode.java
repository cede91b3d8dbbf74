/*
 * Expandable node for the BaseRecyclerViewAdapterHelper node adapter, pairing an account ListBean
 * with a caller-supplied list of child nodes. It starts collapsed, and getChildNode returns that
 * same list reference, which is what the adapter places beneath this node.
 */
package com.quadetec.shun.mvp.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.quadetec.shun.app.api.model.response.GetAccountsListResponse;

import java.util.List;

public class CompanyAccountFirstNode extends BaseExpandNode {

	private List<BaseNode> childNode;

	private GetAccountsListResponse.ListBean mListBean;

	public CompanyAccountFirstNode(List<BaseNode> childNode, GetAccountsListResponse.ListBean listBean) {
		this.childNode = childNode;
		mListBean = listBean;
		setExpanded(false);
	}

	public GetAccountsListResponse.ListBean getListBean() {
		return mListBean;
	}

	@Override
	public List<BaseNode> getChildNode() {
		return childNode;
	}
}
