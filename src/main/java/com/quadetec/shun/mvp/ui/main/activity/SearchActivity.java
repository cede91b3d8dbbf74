/*
 * Search screen that keeps a history fragment and a result fragment in one container and shows one
 * at a time through FragmentUtils.showHide. Each edit that leaves text switches to results and
 * posts an UpdateSearchHistoryEvent with the text and true. The keyboard's search action posts the
 * same event with false after hiding the keyboard, and clearing the text returns to history. Back
 * and cancel leave the results for history, and only finish the activity when history is already
 * showing. The fragments get the query only through the bus event.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.events.UpdateSearchHistoryEvent;
import com.quadetec.shun.mvp.ui.main.fragment.SearchHistoryFragment;
import com.quadetec.shun.mvp.ui.main.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    //第几页是搜索历史页
    public static int searchHistoryFragment = 0;
    //第几页是搜索结果页
    public static int searchResultFragment = 1;

    /**
     * Positions match the static index fields: 0 is history, 1 is results.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragmentList.add(SearchHistoryFragment.newInstance());
        mFragmentList.add(SearchResultFragment.newInstance());
        // Adds both fragments to fl_content and shows only index 0, so history is visible first.
        FragmentUtils.add(getSupportFragmentManager(), mFragmentList, R.id.fl_content, searchHistoryFragment);
        mEtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Returning true consumes the search action; empty input only toasts and stays on the
            // current page.
            if (i == EditorInfo.IME_ACTION_SEARCH) {//点击搜索键，收起键盘并搜索
                String text = mEtSearch.getText().toString();
                if(!TextUtils.isEmpty(text)){
                    KeyboardUtils.hideSoftInput(this);
                    // Switches only when results are not already on top, which avoids a redundant
                    // show/hide.
                    if (FragmentUtils.getTopShow(getSupportFragmentManager()) != mFragmentList.get(searchResultFragment)) {
                        //显示结果页
                        showFragment(searchResultFragment);
                    }
                    //更新结果页
                    BusProvider.getBus().post(new UpdateSearchHistoryEvent(text,false));
                }else {
                    getvDelegate().toastShort("请输入搜索关键字");
                }
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so deleting the last character takes the user back to
                // history.
                if (TextUtils.isEmpty(mEtSearch.getText().toString())){
                    if (FragmentUtils.getTopShow(getSupportFragmentManager()) != mFragmentList.get(searchHistoryFragment)) {
                        showFragment(searchHistoryFragment);
                    }
                }else{
                    if (FragmentUtils.getTopShow(getSupportFragmentManager()) != mFragmentList.get(searchResultFragment)) {
                        showFragment(searchResultFragment);
                    }
                    // Example: typing "ab" posts "a" then "ab", each with true; pressing search
                    // then posts "ab" again with false.
                    BusProvider.getBus().post(new UpdateSearchHistoryEvent(mEtSearch.getText().toString(),true));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                // Index 1 is the result page, so back and cancel step from results to history
                // instead of leaving.
                if (FragmentUtils.getTopShow(getSupportFragmentManager()) == mFragmentList.get(1)) {
                    showFragment(searchHistoryFragment);
                    KeyboardUtils.hideSoftInput(this);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 显示相应的页
     */
    public void showFragment(int index) {
        // Shows the fragment at index and hides every other one in the list.
        FragmentUtils.showHide(index, mFragmentList);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back and cancel buttons, so the system back key also steps from results
        // to history first.
        if (FragmentUtils.getTopShow(getSupportFragmentManager()) == mFragmentList.get(1)) {
            showFragment(searchHistoryFragment);
            KeyboardUtils.hideSoftInput(this);
        } else {
            finish();
        }
    }
}
