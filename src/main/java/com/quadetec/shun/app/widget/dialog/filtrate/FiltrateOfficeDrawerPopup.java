/*
 * Shows a side drawer of office filter groups, each a row of selectable labels, and reports the
 * choice through OnClickListener. onCreate binds the views, sizes the title and loads the entity
 * list into FiltrateOfficeDrawerPopupAdapter. Confirm copies the adapter's selection into
 * mLastSelectedItemIdMap and passes it to onOk. Reset clears both the adapter and that map before
 * onRest. Each dismissal hands mLastSelectedItemIdMap back to the adapter, so reopening shows the
 * last confirmed choice, not toggles that were never confirmed.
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

public class FiltrateOfficeDrawerPopup extends DrawerPopupView {

    @BindView(R.id.tv_rest)
    TextView mTvRest;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    private FiltrateOfficeDrawerPopup.OnClickListener mOnClickListener;
    private FiltrateOfficeDrawerPopupAdapter mFiltrateDrawerPopupAdapter;
    /**
     * Last confirmed selection, mapping group row position to selected label indices; replaced on
     * confirm and cleared in place on reset.
     */
    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();

    List<FiltrateOfiiceEntity> mFiltrateEntities;

    public FiltrateOfficeDrawerPopup(Context context, List<FiltrateOfiiceEntity> mFiltrateEntities
            , FiltrateOfficeDrawerPopup.OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        this.mFiltrateEntities = mFiltrateEntities;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filtrate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be bound here, before mTvTitle and mRvContent are used below.
        KnifeUtil.bind(this);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mTvTitle.getLayoutParams();
        // Title height is 44dp plus the status bar height, so its text clears the status bar; e.g.
        // at 3x density with a 72px bar, 132 + 72 = 204px.
        layoutParams.height = Kits.Dimens.dpToPxInt(getContext(), 44) + statusBarHeight;
        mTvTitle.setLayoutParams(layoutParams);

        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mFiltrateDrawerPopupAdapter = new FiltrateOfficeDrawerPopupAdapter();
        mRvContent.setAdapter(mFiltrateDrawerPopupAdapter);
        mFiltrateDrawerPopupAdapter.setList(mFiltrateEntities);

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unconfirmed toggles are dropped here: the adapter clears its working selection and
        // rebinds every row from this map.
        mFiltrateDrawerPopupAdapter.setLastSelectedItemIdMap(mLastSelectedItemIdMap);
    }

    @OnClick({R.id.tv_ok, R.id.tv_rest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rest:
                rest(view);
                break;
            case R.id.tv_ok:
                ok(view);
                break;
        }
    }

    private void rest(View view) {
        dismiss();
        mFiltrateDrawerPopupAdapter.reset();
        mLastSelectedItemIdMap.clear();
        if (mOnClickListener != null) {
            mOnClickListener.onRest(view);
        }
    }

    private void ok(View view) {
        dismiss();
        // The adapter returns a deep copy, so clearing its working map later does not empty the
        // map kept here or the one given to the listener.
        HashMap<Integer, List<Integer>> selectedItemIdMap = mFiltrateDrawerPopupAdapter.getSelectedItemIdMap();
        mLastSelectedItemIdMap = selectedItemIdMap;
        if (mOnClickListener != null) {
            mOnClickListener.onOk(view, selectedItemIdMap);
        }
    }

    public interface OnClickListener {
        void onRest(View view);

        void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap);
    }
}
