/*
 * Builds a material handover for one company and submits it. `initData` reads `companyId` from the
 * launching intent and closes the screen with a toast when it is absent. It then seeds three blank
 * rows and attaches the recycler. The add and delete actions change the shared `list`, renumber
 * the ids and call `newRv` to redraw. On submit, a title is required. Rows with an empty name are
 * dropped, the rest are renumbered, and the title plus the remaining rows are posted. The screen
 * closes when the response code is 0.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.Tips;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.MaterialBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.adapter.MaterialHandoverAddAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialHandoverAddActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_material_name)
    EditText et_material_name;


    /**
     * Rows shown in the recycler and sent as `content`; each bean's id is kept equal to its
     * 1-based position as a string.
     */
    private List<MaterialBean> list = new ArrayList<>();
    public MaterialHandoverAddAdapter adapter;
    /**
     * -1 means the extra was missing; `initData` treats -1 as a parameter error and exits.
     */
    private int companyId = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            companyId = intent.getIntExtra(RouterConstants.CompanyInfoActivity_companyId, -1);
        }
        // Also reached when the intent is null, because `companyId` keeps its -1 default.
        if (companyId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        mTvTitle.setText("发起交接");
        mRlTitle.setBackgroundColor(ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);


        // Calls the no-argument private overload, not this method, so the list starts with rows
        // "1", "2" and "3".
        initData();
        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_handover_add;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_add_material_content, R.id.tv_send_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_material_content:
                addMaterialContent();
                break;
            case R.id.tv_send_enter:
                sendEnter();
                break;

        }
    }

    /**
     * Seeds three rows with no name; if the user leaves them blank, `clearRvEmptyItemList` removes
     * them before sending.
     */
    private void initData() {
        MaterialBean mb = new MaterialBean();
        mb.setId("1");
        MaterialBean mb1 = new MaterialBean();
        mb1.setId("2");
        MaterialBean mb2 = new MaterialBean();
        mb2.setId("3");
        list.add(mb);
        list.add(mb1);
        list.add(mb2);
    }

    private void initRv() {
        // The layout manager is set once here; `newRv` only swaps adapters, so it must not run
        // before this.
        rv.setLayoutManager(new LinearLayoutManager(context));
        newRv();
    }

    /**
     * Creates a fresh adapter on each call and attaches it. Every list change redraws this way,
     * including the delete handler, which calls `newRv` again from inside the old adapter's
     * listener.
     */
    public void newRv() {
        adapter = new MaterialHandoverAddAdapter();
        // Child clicks on `ll_del` reach the listener only because the id is registered here.
        adapter.addChildClickViewIds(R.id.ll_del);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.ll_del:
                        // The position indexes `list` directly; removing the second of ids
                        // "1","2","3" and renumbering leaves "1","2".
                        list.remove(position);
                        sortRvList();
                        newRv();
                        break;
                }
            }
        });
        adapter.setList(list);
        rv.setAdapter(adapter);
    }

    /**
     * The new id is size+1, so with three rows it gets "4". This relies on the ids already being
     * contiguous, which `sortRvList` ensures after every removal.
     */
    private void addMaterialContent() {
        MaterialBean mb = new MaterialBean();
        mb.setId(String.valueOf(list.size() + 1));
        list.add(mb);
        newRv();
    }

    /**
     * 清除list中空白item
     */
    private void clearRvEmptyItemList() {
        // Walks backwards so a removal does not shift rows not yet visited; a forward walk would
        // skip the row after each removed one.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (EmptyUtils.isEmpty(list.get(i).getName())) {
                list.remove(i);
            }
        }
        sortRvList();
    }

    /**
     * 给list重新排序
     */
    private void sortRvList() {
        // Rewrites ids from position, for example "1","3","4" after a removal become "1","2","3".
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setId(String.valueOf(i + 1));
        }
    }

    private void sendEnter() {
        // The title check runs before any cleanup, so a missing title leaves the rows unchanged.
        if (EmptyUtils.isEmpty(et_material_name.getText())) {
            Tips.show("请输入材料名称");
            return;
        }
        // Pruning and redrawing happen before the request, so the screen shows only named rows
        // even if the request then fails.
        clearRvEmptyItemList();
        newRv();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("client", "android");
        hashMap.put("version", "1");
        hashMap.put("companyId", companyId);
        hashMap.put("title", et_material_name.getText().toString());
        hashMap.put("content", list);
        Api.getUserApiService().addMaterialHandover(hashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 gives feedback and closes; any other code leaves the screen
                        // open with no message from this method.
                        if (baseResponse.getCode() == 0) {
                            Tips.show("操作成功");
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });


    }
}
