/*
 * Shows two lists on the search screen: a fixed set of popular keywords laid out as wrapping
 * chips, and the user's recent searches. Recent searches are read from and written back to the
 * "SEARCH_HISTORY" preferences file as a JSON string array. Tapping an entry in either list writes
 * the keyword into the host SearchActivity's search box and switches that activity to its result
 * fragment. A popular keyword tap, or a non-live UpdateSearchHistoryEvent, also records the
 * keyword in history through disposeSearch. Every change to history is saved at once, and the
 * history block is hidden whenever the list is empty.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quadetec.mvp.mvp.XFragment;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.mvp.events.UpdateSearchHistoryEvent;
import com.quadetec.shun.mvp.ui.main.activity.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**   * @description:    搜索---搜索历史界面   * 点击热搜和历史搜索都会进入SearchResultFragment显示搜索结果
*/
public class SearchHistoryFragment extends XFragment {

    @BindView(R.id.rv_hot)
    RecyclerView mRvHot;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;

    private BaseQuickAdapter<String, BaseViewHolder> mHotListAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mHistoryListAdapter;
    /**
     * Fixed popular keywords. The hot click handler indexes this list by adapter position, so it
     * has to stay the same list that loadData hands to the adapter.
     */
    ArrayList<String> hotList = new ArrayList<>(Arrays.asList("许可证", "代账", "资质", "公司注册", "商标"));

    public SearchHistoryFragment() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both adapters are created here before loadData fills them; loadData dereferences the
        // adapters, so it has to run last.
        initRvHot();
        initRvHistory();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setEnterTransition(new Fade());
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSearchHistoryEvent event) {
        // live (as-you-type) searches are not recorded in the history
        if (!event.isLive()) {
            disposeSearch(event.getSearch());
        }
    }

    private void initRvHistory() {
        mRvHistory.setLayoutManager(new LinearLayoutManager(context));
        mHistoryListAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            protected void convert(BaseViewHolder helper, String data) {
                helper.setText(R.id.tv_history_name, data);
            }
        };
        // Only the delete icon is registered as a child click target, so a tap elsewhere on the
        // row goes to the item click listener instead.
        mHistoryListAdapter.addChildClickViewIds(R.id.iv_del);
        mHistoryListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is removed and then saved so the stored JSON matches what is shown. Removing
            // the last entry hides the whole history block.
            mHistoryListAdapter.removeAt(position);
            saveHistory();
            mLlHistory.setVisibility(mHistoryListAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        });
        mHistoryListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The host has to be a SearchActivity, because its mEtSearch field is used directly
            // after the cast. Opening a history entry does not call disposeSearch, so the entry
            // keeps its place in the list.
            SearchActivity activity = (SearchActivity) getActivity();
            activity.mEtSearch.setText(mHistoryListAdapter.getData().get(position));
            activity.mEtSearch.setSelection(mHistoryListAdapter.getData().get(position).length());
            activity.showFragment(SearchActivity.searchResultFragment);
        });

        // This footer row acts as a clear-all button. It empties the adapter, hides the block and
        // clears every key in the "SEARCH_HISTORY" preferences file, not only the history key.
        View viewEmptyHistory = getLayoutInflater().inflate(R.layout.view_history_foot, mRvHistory, false);
        viewEmptyHistory.setOnClickListener(v -> {
            mHistoryListAdapter.setList(null);
            mLlHistory.setVisibility(View.GONE);
            SPUtils.getInstance("SEARCH_HISTORY").clear();
        });
        mHistoryListAdapter.addFooterView(viewEmptyHistory);
        mRvHistory.setAdapter(mHistoryListAdapter);
    }

    private void initRvHot() {
        // Row direction with wrapping lets the short keyword chips flow left to right and continue
        // on new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mRvHot.setLayoutManager(flexboxLayoutManager);
        mHotListAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_hot) {
            @Override
            protected void convert(BaseViewHolder helper, String data) {
                helper.setText(R.id.tv_name, data);
            }
        };
        mHotListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String keyword = hotList.get(position);
            SearchActivity activity = (SearchActivity) getActivity();
            activity.mEtSearch.setText(keyword);
            activity.mEtSearch.setSelection(keyword.length());
            activity.showFragment(SearchActivity.searchResultFragment);
            // Unlike a history tap, a hot keyword tap also adds the keyword to history.
            disposeSearch(keyword);
        });
        mRvHot.setAdapter(mHotListAdapter);
    }

    private void loadData() {
        mHotListAdapter.setList(hotList);
        SPUtils spUtils = SPUtils.getInstance("SEARCH_HISTORY");
        String historyStr = spUtils.getString(SPConstants.SP_KEY_SEARCH_HISTORY);
        // An absent or empty stored value leaves the history adapter empty, and the next line then
        // hides the block.
        if (!TextUtils.isEmpty(historyStr)) {
            mHistoryListAdapter.setList(JSON.parseArray(historyStr, String.class));
        }
        mLlHistory.setVisibility(mHistoryListAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Appends a keyword when it is not already present (String equality through indexOf) and keeps
     * at most ten entries by dropping the oldest. Example: with ten stored entries, a new keyword
     * makes eleven, then index 0 is removed, leaving ten with the new keyword last. A duplicate
     * changes nothing and is not saved again.
     */
    private void disposeSearch(String keyword) {
        List<String> data = mHistoryListAdapter.getData();
        if (data.indexOf(keyword) == -1) {
            if (data.size() >= 10) {
                // The list is edited directly rather than through adapter methods, so
                // notifyDataSetChanged is needed to redraw the rows.
                data.add(keyword);
                data.remove(0);
                mHistoryListAdapter.notifyDataSetChanged();
            } else {
                mHistoryListAdapter.addData(keyword);
            }
            saveHistory();
        }
        mLlHistory.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Serializes the adapter's current list and overwrites the stored value. It is called after
     * every addition or removal.
     */
    private void saveHistory() {
        String listStr = JSON.toJSONString(mHistoryListAdapter.getData());
        SPUtils spUtils = SPUtils.getInstance("SEARCH_HISTORY");
        spUtils.put(SPConstants.SP_KEY_SEARCH_HISTORY, listStr);
    }

}
