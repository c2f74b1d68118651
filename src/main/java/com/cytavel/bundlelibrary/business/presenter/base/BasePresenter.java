package com.cytavel.bundlelibrary.business.presenter.base;

/**
 * A presenter's lifecycle, driven by the screen that owns it.
 */
public interface BasePresenter {

    void onResume();

    void onDestroy();

    /**
     * True once onDestroy has run. Results that arrive later should be dropped.
     */
    boolean isDestroy();
}
