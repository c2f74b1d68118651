package com.cytavel.bundlelibrary.cacheloader.callback;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;

import java.util.List;

/**
 * One page of a cached list for a presenter, with isCache telling whether it came from the local
 * cache; failures are handled as by ApiCallback.
 */
public abstract class CacheLoaderCallback<D, R extends LoaderResult<D>> extends ApiCallback<R> {

    public CacheLoaderCallback(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * isCache is true only when the page was answered from the local table.
     */
    public abstract void onLoadSuccess(List<D> list, boolean isCache);

    @Override
    public void onApiSuccess(R result) {
        // A page from the server is never a cache page. Cache pages come straight through
        // onLoadSuccess with true.
        onLoadSuccess(result.getResult(), false);
    }
}
