package com.cytavel.bundlelibrary.cacheloader.callback;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;

/**
 * The same as LoaderCallback, under the name some callers use.
 */
public abstract class CacheLoaderCallback<D, R extends LoaderResult<D>> extends LoaderCallback<D, R> {

    public CacheLoaderCallback(BasePresenter presenter) {
        super(presenter);
    }
}
