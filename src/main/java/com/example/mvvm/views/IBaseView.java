/*
 * Contract for a page that switches between loading, empty, failure-with-message and content
 * states.
 */
package com.example.mvvm.views;

public interface IBaseView {

    /**
     * 展示加载视图
     */
    void showLoading();

    /**
     * 展示无数据视图
     */
    void showEmpty();

    /**
     * 展示错误视图
     */
    void showFailure(String msg);


    /**
     * 显示内容
     */
    void showContent();

}
