/*
 * Shows a paged list of material handover records for one company in a pull-to-refresh
 * RecyclerView, with a send button that is visible only when the type is 1 and opens the add
 * screen. initData reads the type and company id from the arguments and passes both to the
 * presenter before any load can start. Loads are started by loadDataFirst, onStart, a login event,
 * the refresh layout and the error view's retry. setRvData takes each page as a JSON object
 * holding a "list" array: true replaces the rows and false appends them. Tapping a row, or its
 * rl_detail child, opens the detail screen with that item's id and state.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.utils.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.MaterialHandoverItemBean;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.presenter.MaterialHandoverListFragmentPresenter;
import com.quadetec.shun.mvp.ui.me.activity.company.record.MaterialHandoverAddActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.MaterialHandoverDetailActivity;
import com.quadetec.shun.mvp.ui.me.adapter.MaterialHandoverAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MaterialHandoverListFragment extends XLazyFragment2<MaterialHandoverListFragmentPresenter> {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initRv; setRvData, clickListItem and the error retry all read it, so initRv must
     * have run before any of them.
     */
    public MaterialHandoverAdapter adapter;
    @BindView(R.id.tv_send)
    public TextView tv_send;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Read from the arguments: 1 shows tv_send, and any other value hides it; the value is also
     * passed to the presenter.
     */
    private int mType;
    /**
     * Company id from the arguments, passed to the presenter and to the add screen under the
     * CompanyInfoActivity_companyId key.
     */
    private int id;

    /**
     * Values go into the arguments Bundle, so they survive fragment recreation; initData reads
     * them back under the same "type" and "id" keys.
     */
    public static MaterialHandoverListFragment newInstance(int type,int id) {
        MaterialHandoverListFragment fragment = new MaterialHandoverListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFirst() {
        getP().firstLoadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the fragment to have been built through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        mType = getArguments().getInt("type");
        id = getArguments().getInt("id");
        if (mType==1){
            tv_send.setVisibility(View.VISIBLE);
        }else {
            tv_send.setVisibility(View.GONE);
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //企业交接物料界面
                Router.newIntent(context)
                        .putInt(RouterConstants.CompanyInfoActivity_companyId, id)
                        .to(MaterialHandoverAddActivity.class)
                        .launch();
            }
        });
        // Type and company id reach the presenter before initRefresh installs the listener that
        // can request further pages.
        getP().setType(mType);
        getP().setCompanyId(id);
        initRv();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material_handover_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on return from the add or detail screen, so the list reloads from the
        // first page and shows changes made there.
        getP().firstLoadData();
    }

    @Override
    public MaterialHandoverListFragmentPresenter newP() {
        return new MaterialHandoverListFragmentPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    //登陆成功事件
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent){
        // Reloads from the first page once login succeeds, because the content depends on the
        // logged-in user.
        getP().firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MaterialHandoverAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's data directly, so it must match the list last
                // given to setList or addData.
                MaterialHandoverItemBean item = (MaterialHandoverItemBean) adapter.getData().get(position);
                //跳转物料交接详情界面
                Router.newIntent(context)
                        .to(MaterialHandoverDetailActivity.class)
                        .putInt(RouterConstants.MaterialHandoverDetailActivity_materialId, item.getId())
                        .putInt(RouterConstants.MaterialHandoverDetailActivity_materialState, item.getState())
                        .launch();
            }
        });
        // Child clicks act only for rl_detail; clicks on any other child id are ignored by
        // clickListItem.
        adapter.setOnItemChildClickListener((adapter, view, position) -> clickListItem(view, position));
        mRvContent.setAdapter(adapter);
    }

    private void clickListItem(View view, int position) {
        MaterialHandoverItemBean item = (MaterialHandoverItemBean) adapter.getData().get(position);
        if (view.getId() == R.id.rl_detail) {
            //物料交接详情界面
            Router.newIntent(context)
                    .to(MaterialHandoverDetailActivity.class)
                    .putInt(RouterConstants.MaterialHandoverDetailActivity_materialId, item.getId())
                    .putInt(RouterConstants.MaterialHandoverDetailActivity_materialState, item.getState())
                    .launch();
        }
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getP().refreshLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // true means refresh and false means load more, the same flag that setRvData uses
                // to choose between replacing and appending rows.
                getP().refreshLoadMore(true);
            }
        });
    }

    public void setRvData(JSONObject jsonObject, boolean refreshOrLoadMore) {
        // This string, serialized with class names, is used only for the log; the list shown is
        // parsed separately from the same array on the next lines.
        String js =JSONObject.toJSONString(jsonObject.getJSONArray("list"), SerializerFeature.WriteClassName);
        LogUtil.e(js);
        List<MaterialHandoverItemBean> list = JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("list")), MaterialHandoverItemBean.class);
        if (refreshOrLoadMore) {
            //刷新
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            //加载
            adapter.addData(list);
        }
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }


    public View getErrorView(String error) {
        return StateViewHelp.getErrorView(this, mRvContent, error, (View view) ->
        {
            // Retry clears the rows, puts the refresh layout into pure scroll mode, then reloads
            // from the first page.
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            getP().firstLoadData();
        });
    }

}
