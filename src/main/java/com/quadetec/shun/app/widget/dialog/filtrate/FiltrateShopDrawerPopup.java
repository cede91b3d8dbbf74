/*
 * Shows a side drawer of shop filter groups and reports the chosen label indices through
 * OnClickListener. The adapter is created together with the popup, so setSelected can preload a
 * selection before the views exist. onCreate binds the views, sizes the title and attaches the
 * adapter with the entity list. Confirm stores a deep copy of the adapter's selection as
 * mLastSelectedItemIdMap and passes it to onOk. Reset clears the adapter and that map before
 * onRest, and each dismissal restores the adapter from mLastSelectedItemIdMap.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltrateShopDrawerPopup extends DrawerPopupView {

    @BindView(R.id.tv_rest)
    TextView mTvRest;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    private FiltrateShopDrawerPopup.OnClickListener mOnClickListener;
    /**
     * Created at construction rather than in onCreate, so setSelected has an adapter to call
     * before the layout is built.
     */
    private FiltrateShopDrawerPopupAdapter mFiltrateDrawerPopupAdapter = new FiltrateShopDrawerPopupAdapter();
    /**
     * Last confirmed selection, mapping row position to label indices; handed to the adapter on
     * every dismissal.
     */
    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();
    List<FiltrateShopEntity> mFiltrateEntities;
    private List<Integer> selected = new ArrayList<>();
    private int groupId ;

    public FiltrateShopDrawerPopup(Context context, List<FiltrateShopEntity> entities
            , FiltrateShopDrawerPopup.OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        mFiltrateEntities = entities;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filtrate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Views must be bound before mTvTitle and mRvContent are used below.
        KnifeUtil.bind(this);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mTvTitle.getLayoutParams();
        // Title height is 44dp plus the status bar height; e.g. at 3x density with a 72px bar, 132
        // + 72 = 204px.
        layoutParams.height = Kits.Dimens.dpToPxInt(getContext(), 44) + statusBarHeight;
        mTvTitle.setLayoutParams(layoutParams);

        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mFiltrateDrawerPopupAdapter);
        mFiltrateDrawerPopupAdapter.setList(mFiltrateEntities);

    }

    /**
     * Gives the adapter an outside selection to restore when rows bind; mLastSelectedItemIdMap is
     * left as it is, and the next dismissal replaces the adapter's map with that field.
     */
    public void setSelected(HashMap<Integer, List<Integer>> lastSelectedItemIdMap) {
        mFiltrateDrawerPopupAdapter.setLastSelectedItemIdMap(lastSelectedItemIdMap);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Discards unconfirmed toggles: the adapter empties its working selection and rebinds rows
        // from the last confirmed map.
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
        // Cleared in place; once a dismissal has passed this object to the adapter, the adapter's
        // reset above has already emptied it.
        mLastSelectedItemIdMap.clear();
        if (mOnClickListener != null) {
            mOnClickListener.onRest(view);
        }
    }

    public void ok(View view) {
        dismiss();
        // A deep copy, so it survives the adapter clearing its working map on the next dismissal.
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
