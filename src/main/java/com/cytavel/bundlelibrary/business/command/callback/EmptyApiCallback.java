package com.cytavel.bundlelibrary.business.command.callback;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

/**
 * The answer of a request that returns no data, as onSuccess().
 */
public abstract class EmptyApiCallback extends ApiCallback {

    public EmptyApiCallback(BasePresenter presenter) {
        super(presenter);
    }

    public abstract void onSuccess();

    @Override
    public void onApiSuccess() {
        onSuccess();
    }
}
