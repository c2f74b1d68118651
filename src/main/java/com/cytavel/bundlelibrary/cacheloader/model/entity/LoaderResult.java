package com.cytavel.bundlelibrary.cacheloader.model.entity;

import java.util.List;

/**
 * One page of a cached list as the server answers it.
 */
public abstract class LoaderResult<D> {

    /**
     * The page's items, which CacheLoaderApi stores one row each under their times.
     */
    public abstract List<D> getResult();
}
