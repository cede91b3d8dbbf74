/*
 * Drawer listing filter rows built from FiltrateEntity items, whose confirmed label choices reach
 * the listener as a map from row position to label indices. It follows the same flow as the deal
 * drawer: OK stores a deep copy of the adapter's live selection as mLastSelectedItemIdMap and
 * reports it, reset empties both the adapter and this map, and each dismissal replays
 * mLastSelectedItemIdMap into the adapter. The adapter is only created in onCreate, so onDismiss
 * and the click handlers depend on onCreate having run.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.lxj.xpopup.core.DrawerPopupView;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;

import java.util.HashMap;
import java.util.List;

public class FiltrateDrawerPopup extends DrawerPopupView {

    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();

    private FiltrateDrawerPopupAdapter mFiltrateDrawerPopupAdapter;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_rest)
    TextView mTvRest;

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    private OnClickListener mOnClickListener;

    List<FiltrateEntity> mFiltrateEntities;

    public FiltrateDrawerPopup(Context context, List<FiltrateEntity> filtrateEntities, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        mFiltrateEntities = filtrateEntities;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filtrate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        KnifeUtil.bind(this);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = mTvTitle.getLayoutParams();
        params.height = Kits.Dimens.dpToPxInt(getContext(), 44) + statusBarHeight;
        mTvTitle.setLayoutParams(params);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists only once onCreate has run, unlike the field-initialized adapter in
        // the deal drawer.
        mFiltrateDrawerPopupAdapter = new FiltrateDrawerPopupAdapter();
        mRvContent.setAdapter(mFiltrateDrawerPopupAdapter);
        mFiltrateDrawerPopupAdapter.setList(mFiltrateEntities);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Replaying the last confirmed map clears the live selection, so labels tapped without
        // pressing OK are dropped before the next opening.
        mFiltrateDrawerPopupAdapter.setLastSelectedItemIdMap(mLastSelectedItemIdMap);
    }

    @OnClick({R.id.tv_rest, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rest:
                rest(v);
                break;
            case R.id.tv_ok:
                ok(v);
                break;
            default:
        }
    }

    /**
     * Both the adapter's maps and this popup's last map are emptied, so later dismissals restore
     * nothing.
     */
    private void rest(View v) {
        dismiss();
        mFiltrateDrawerPopupAdapter.reset();
        mLastSelectedItemIdMap.clear();
        if (mOnClickListener != null) {
            mOnClickListener.onRest(v);
        }
    }

    private void ok(View v) {
        dismiss();
        // onDismiss clears the live map in the adapter, so this read relies on that not having
        // happened yet.
        HashMap<Integer, List<Integer>> selectedItemIdMap = mFiltrateDrawerPopupAdapter.getSelectedItemIdMap();
        mLastSelectedItemIdMap = selectedItemIdMap;
        if (mOnClickListener != null) {
            mOnClickListener.onOk(v, selectedItemIdMap);
        }
    }

    /**
     * onOk gets the same object kept as mLastSelectedItemIdMap, so changes the listener makes to
     * it carry into the next restore.
     */
    public interface OnClickListener {
        void onRest(View v);

        void onOk(View v, HashMap<Integer, List<Integer>> selectedItemIdMap);
    }
}
