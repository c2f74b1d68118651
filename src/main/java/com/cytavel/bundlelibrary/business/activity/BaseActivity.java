package com.cytavel.bundlelibrary.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.util.DialogUtils;
import com.cytavel.bundlelibrary.util.ToastUtils;

import butterknife.Unbinder;

/**
 * Base of every screen: it shows the layout of getContentView() (0: none), then calls init(). It
 * hands its resume and destroy on to the presenter set with setPresenter, unbinds the views on
 * destroy, and is the view its presenter talks to: loading indicator, messages, errors, alerts.
 */
public abstract class BaseActivity extends Activity
        implements LoadingView, MessageView, ErrorMessageView, FinishView, AlertMessageView {

    private Unbinder unbinder;

    private BasePresenter presenter;

    private View loadingView;

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With 0 no layout is set, and init() runs on a screen with no content view.
        if (getContentView() != 0) {
            setContentView(getContentView());
        }
        // init() runs after the layout is set, so subclasses can find and bind views there.
        init();
    }

    protected void init() {
    }

    protected void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    protected void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        // The activity resumes first, then its presenter.
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Both are released before super.onDestroy() and nulled, so the screen holds neither after
        // destroy.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Covers the screen with the loading indicator, which also keeps taps off the screen.
     */
    @Override
    public void showLoading() {
        // The indicator is inflated on the first call only and reused after.
        if (loadingView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // Inflated without attaching, then added last, so it sits above the rest of the
            // content.
            loadingView = getLayoutInflater().inflate(R.layout.framework_loading, content, false);
            content.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Before any showLoading() this does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Every type of alert shows the same dialog; the first button is its positive one.
     */
    @Override
    public void showAlert(int type, String title, String message, String firstBtnText, String secondBtnText,
                          OnFirstButtonClickListener first, OnSecondButtonClickListener second) {
        DialogUtils.showAlert(this, title, message, firstBtnText, secondBtnText, first, second);
    }
}
