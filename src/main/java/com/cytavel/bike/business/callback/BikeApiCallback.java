/*
 * Base network callback that reports itself as never destroyed and, on failure or cancel, hides
 * the loading indicator when the context implements LoadingView; failures also show the message as
 * a toast.
 */
package com.cytavel.bike.business.callback;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.corebundle.net.command.base.ApiCallback;

public abstract class BikeApiCallback<Result> implements ApiCallback<Result> {
    private Context context;

    public BikeApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }

        // The toast is shown even when the context is not a LoadingView.
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onCanceled() {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
    }
}
