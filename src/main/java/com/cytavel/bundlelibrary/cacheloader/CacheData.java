package com.cytavel.bundlelibrary.cacheloader;

/**
 * An item of a cached list; its time orders the list and pages it.
 */
public interface CacheData {

    /**
     * Used as the reference time for the next older page and as the time of the stored row.
     */
    long getTime();
}
