/*
 * Search screen that queries places as the user types and returns the chosen place's coordinates
 * to the caller. Text changes go to the presenter, while showHistory and showResults fill the two
 * lists. Tapping a history row or a result row finishes the activity with RESULT_OK and searchLat
 * and searchLng extras. Only picks from the results list are saved to history.
 */
package com.cytavel.bike.business.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.bike.business.search.adapter.SearchHisAdapter;
import com.cytavel.bike.business.search.model.entity.SearchHisInfo;
import com.cytavel.bike.business.search.presenter.SearchContract;
import com.cytavel.bike.business.search.presenter.SearchPresenter;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.mapbundle.MapLocationManager;

import java.util.ArrayList;

public class BikeSearchActivity extends BaseActivity implements TextWatcher, SearchContract.SearchView {


	@BindView(R.id.search_edt) EditText searchEdtView;
	@BindView(R.id.search_his_ll) LinearLayout hisLltView;
    @BindView(R.id.search_his_lv) ListView historyLv;
	@BindView(R.id.search_result_lv) ListView searchResultLv;
	@BindView(R.id.search_his_sv) ScrollView hisScrollView;

	private SearchContract presenter;
	private SearchHisAdapter historyAdapter, searchResultAdapter;

	@Override protected int getContentView() {
		return R.layout.bike_activity_search;
	}

	/**
	 * Order matters here. Binding fills searchEdtView before the text listener is attached, and
	 * the presenter is created and registered before loadHistory is called on it.
	 */
	@Override protected void init() {
		super.init();
		setUnbinder(ButterKnife.bind(this));
		searchEdtView.addTextChangedListener(this);
		presenter = new SearchPresenter(this, this);
        setPresenter(presenter);
		presenter.loadHistory();
	}

	@OnClick(R.id.search_cancel_tv) public void onCancel(){
		presenter.close();
	}

	@OnClick(R.id.search_his_clear_tv) public void onClearHistory(){
		presenter.clearHistory();
	}

    /**
     * Reads from the current history adapter, which showHistory replaces on each call. A history
     * pick is not saved again.
     */
    @OnItemClick(R.id.search_his_lv) public void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id){
		SearchHisInfo mSearchHisInfo = historyAdapter.getItem(position);
		returnSearchResult(mSearchHisInfo);
	}

    @OnItemClick(R.id.search_result_lv) public void onSearchItemClick(AdapterView<?> parent, View view, int position, long id){
		SearchHisInfo mSearchHisInfo = searchResultAdapter.getItem(position);
		presenter.saveHistory(mSearchHisInfo);
		returnSearchResult(mSearchHisInfo);
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Searches on every change with the trimmed text and the current city code, so clearing the
	 * field sends an empty query.
	 */
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		presenter.search(s.toString().trim(), MapLocationManager.getInstance().getCityCode());
	}

	@Override public void afterTextChanged(Editable s) {

	}

	/**
	 * Null or empty history hides the whole scroll view. Otherwise a new adapter is set, and the
	 * list height is adjusted after that so it works on the new rows.
	 */
	@Override public void showHistory(ArrayList<SearchHisInfo> items) {
		if (items == null || items.size() == 0){
			hisScrollView.setVisibility(View.GONE);
		} else {
			hisScrollView.setVisibility(View.VISIBLE);
			historyAdapter = new SearchHisAdapter(this, items);
			historyLv.setAdapter(historyAdapter);
			BitmapUtils.setListHeightToContent(historyLv);
		}
	}

	/**
	 * When there are no results, the result list is hidden rather than shown empty.
	 */
	@Override public void showResults(ArrayList<SearchHisInfo> items) {
		if (items != null && items.size() > 0){
			searchResultAdapter = new SearchHisAdapter(this, items);
			searchResultLv.setAdapter(searchResultAdapter);
			searchResultLv.setVisibility(View.VISIBLE);
		} else {
			searchResultLv.setVisibility(View.GONE);
		}
	}

	/**
	 * Only latitude and longitude go back to the caller, under searchLat and searchLng.
	 */
	private void returnSearchResult(SearchHisInfo searchHisInfo){
		Intent mIntent = new Intent();
		mIntent.putExtra("searchLat", searchHisInfo.getLat());
		mIntent.putExtra("searchLng", searchHisInfo.getLng());
		setResult(RESULT_OK, mIntent);
		finish();
	}

	/**
	 * Drops the presenter reference before the base class teardown runs.
	 */
	@Override protected void onDestroy() {
		presenter = null;
		super.onDestroy();
	}
}
