/*
 * Runs place search for the search screen and keeps a history of chosen places. A non-empty
 * keyword starts an asynchronous map POI search whose answer returns in onPoiSearched. That answer
 * is shown only if it matches the latest query, and its converted entries are kept in a
 * single-slot cache. History is a JSON list in shared preferences that saveHistory appends to and
 * loadHistory shows newest first, and it is shown only while the cache holds no results. An empty
 * keyword resets the query and the cache and brings history back.
 */
package com.cytavel.bike.business.search.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cytavel.bike.business.search.model.entity.SearchHisInfo;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPresenter extends AbstractPresenter implements PoiSearch.OnPoiSearchListener, SearchContract {
    private SearchView view;

    /**
     * Every cache read and write uses this one key, so resultCache holds at most one list.
     */
    private final int resultType = 2;
    private SparseArray<ArrayList<SearchHisInfo>> resultCache;
    /**
     * The query of the latest keyword, null once the keyword is empty; only its answer is shown.
     */
    private PoiSearch.Query query;

    public SearchPresenter(Context context, SearchView view) {
        super(context, view);
        this.view = view;
        this.resultCache = new SparseArray<>();
    }

    /**
     * Returns a new list holding the cached results, so the view never gets the cache's own list;
     * the list is empty when nothing is cached.
     */
    private ArrayList<SearchHisInfo> copyCachedResults() {
        ArrayList<SearchHisInfo> result = null;
        if (null != resultCache) {
            result = new ArrayList<>();
            ArrayList<SearchHisInfo> tmp = resultCache.get(resultType);

            if (null != tmp && tmp.size() > 0) {
                result.addAll(tmp);
            }
        }
        return result;
    }

    @Override
    public void loadHistory() {
        ArrayList<SearchHisInfo> cached = resultCache.get(resultType);
        if (cached == null || cached.isEmpty()) {
            ArrayList<SearchHisInfo> history = JsonUtils.parseList(SPHandle.getInstance(context, "sp_search_history").getString("search_history"), SearchHisInfo.class);
            if (null != history && history.size() > 0) {
                // Entries are stored in save order, so reversing puts the latest first: saving
                // Park and then Station shows Station, Park.
                Collections.reverse(history);
            }
            view.showHistory(history);
        }
    }

    @Override
    public void saveHistory(SearchHisInfo info) {
        ArrayList<SearchHisInfo> history = JsonUtils.parseList(SPHandle.getInstance(context, "sp_search_history").getString("search_history"), SearchHisInfo.class);

        // A name that matches a stored entry ignoring case, such as park against Park, skips the
        // save, so the older entry keeps its place in the list.
        boolean isExisted = false;
        if (history != null && history.size() > 0) {
            for (SearchHisInfo tmp : history) {
                if (tmp.getName().equalsIgnoreCase(info.getName())) {
                    isExisted = true;
                    break;
                }
            }
        }

        if (!isExisted) {
            ArrayList<SearchHisInfo> items = history != null ? history : new ArrayList<SearchHisInfo>();
            items.add(info);
            // The whole list is rewritten as JSON for every new entry.
            SPHandle.getInstance(context, "sp_search_history").putString("search_history", JsonUtils.toJson(items));
        }
    }

    @Override
    public void search(String keyword, String city) {
        if (TextUtils.isEmpty(keyword)) {
            // Clearing query makes any answer still in flight fail the match in onPoiSearched, so
            // that answer is dropped.
            query = null;
            if (null != resultCache) {
                resultCache.put(resultType, null);
            }

            loadHistory();
            view.showResults(null);
        } else {
            query = new PoiSearch.Query(keyword, "", city);
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            // Results are restricted to the given city.
            query.setCityLimit(true);

            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            // The result arrives later in onPoiSearched, where it is dropped if onDestroy has set
            // view to null.
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void close() {
        view.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released so the presenter does not hold the view after destruction; a search result
        // arriving later is dropped.
        view = null;
    }

    @Override
    public void clearHistory() {
        // Empties the whole preference file and then reloads, which shows the emptied history
        // unless results are cached.
        SPHandle.getInstance(context, "sp_search_history").clear();
        loadHistory();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (view == null) {
            return;
        }
        // Failures, empty responses and answers to an earlier keyword leave the screen unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(query)) {
            List<PoiItem> list = poiResult.getPois();
            ArrayList<SearchHisInfo> results = new ArrayList<>();
            if (null != list && list.size() > 0) {
                for (PoiItem item : list) {
                    SearchHisInfo info = new SearchHisInfo();
                    info.setName(item.getTitle());
                    info.setAddress(item.getSnippet());
                    info.setLat(item.getLatLonPoint().getLatitude());
                    info.setLng(item.getLatLonPoint().getLongitude());

                    results.add(info);
                }

                // Hides history while results are shown.
                view.showHistory(null);
            } else {
                // Clearing the cache first lets loadHistory show history in place of the empty
                // result.
                resultCache.put(resultType, null);
                loadHistory();
            }

            ArrayList<SearchHisInfo> cached = resultCache.get(resultType);
            if (null == cached) {
                cached = new ArrayList<>();
            }

            // The cached list is reused and refilled, so after an empty answer it holds no entries
            // and showResults gets an empty list.
            cached.clear();
            cached.addAll(results);
            resultCache.put(resultType, cached);

            view.showResults(copyCachedResults());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
