/*
 * Declares the search screen's presenter calls (loading, saving and clearing history, searching a
 * keyword within a city, and closing) and the nested view calls through which the presenter shows
 * history, shows results and ends the screen.
 */
package com.cytavel.bike.business.search.presenter;

import com.cytavel.bike.business.search.model.entity.SearchHisInfo;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

import java.util.ArrayList;

public interface SearchContract extends BasePresenter {
    void loadHistory();

    void search(String keyword, String city);

    void saveHistory(SearchHisInfo info);

    void clearHistory();

    void close();

    interface SearchView extends BaseView {

        /**
         * 显示历史信息
         */
        void showHistory(ArrayList<SearchHisInfo> hisInfos);

        /**
         * 显示搜索结果
         */
        void showResults(ArrayList<SearchHisInfo> result);

        /**
         * close
         */
        void finish();
    }
}
