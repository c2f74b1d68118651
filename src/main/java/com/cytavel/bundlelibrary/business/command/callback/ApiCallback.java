/*
 * Serves requests whose answer carries no useful data: the typed success drops its argument and
 * calls onApiSuccess().
 */
package com.cytavel.bundlelibrary.business.command.callback;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

/**
 * The answer of a request that returns no data.
 */
public abstract class ApiCallback extends com.cytavel.bundlelibrary.business.command.ApiCallback<Object> {

    public ApiCallback(BasePresenter presenter) {
        super(presenter);
    }

    public abstract void onApiSuccess();

    @Override
    public void onApiSuccess(Object data) {
        // The data object is ignored.
        onApiSuccess();
    }
}
