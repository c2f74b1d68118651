package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * A view that shows a loading indicator while a request runs.
 */
public interface LoadingView extends BaseView {

    /**
     * Each call should be matched by one hideLoading when the request ends.
     */
    void showLoading();

    void hideLoading();
}
