package com.cytavel.bundlelibrary.business.presenter.impl;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;

/**
 * Base presenter: holds the screen's context and view and knows when the screen is gone.
 * The context is set before the subclass's own fields are initialised, so they may use it.
 */
public abstract class AbstractPresenter implements BasePresenter {

    protected Context context;

    /**
     * Set to null by release(), and null from then on.
     */
    private BaseView view;

    private boolean destroyed;

    public AbstractPresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    protected Context getContext() {
        return context;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * Hides the view's loading indicator, when the view shows one.
     */
    protected void hideLoading() {
        // instanceof is false once the view is released, so a call after onDestroy does nothing.
        if (view instanceof LoadingView) {
            ((LoadingView) view).hideLoading();
        }
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void onResume() {
    }

    /**
     * Marks the presenter destroyed, so late results are dropped, and lets go of the view.
     */
    @Override
    public void onDestroy() {
        // Set before release runs, so isDestroy is already true by then.
        destroyed = true;
        release();
    }

    /**
     * Public, so it can also be called on its own, without destroying; isDestroy then stays false.
     */
    public void release() {
        view = null;
    }
}
