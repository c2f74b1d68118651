package com.cytavel.bundlelibrary.business.fragments.business;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessFragmentPresenter;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.util.DialogUtils;
import com.cytavel.bundlelibrary.util.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of a business tab that the host shows over its map (setMap before the fragment is added):
 * it shows the layout of getContentViewId() with its views bound, then calls initView. It hands
 * its lifecycle on to the presenter set with setPresenter, and on resume tells a sign-in or
 * sign-out that happened meanwhile (onLoginRefresh, onLogoutRefresh). The host reaches it as an
 * Atlas remote: call("onScanBarcode" | "openBusinessSearch"), and getRemoteInterface of the
 * presenter's type for the page and order calls.
 */
public abstract class BaseBusinessFragment extends Fragment implements IRemote, BusinessFragmentView,
        LoadingView, MessageView, ErrorMessageView, AlertMessageView {

    /**
     * Null until the host calls setMap. configSpecifyRegion does nothing while it is null.
     */
    protected AMap aMap;
    private BusinessFragmentPresenter presenter;
    private Unbinder unbinder;
    /**
     * The token seen at the last resume, with "" meaning signed out. It is null before the first
     * resume, so that resume reports no change.
     */
    private String sessionToken;

    protected abstract void initView(View baseFragmentView, Bundle savedInstanceState);

    protected abstract int getContentViewId();

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    @Override
    public AMap getMap() {
        return aMap;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public void setPresenter(BusinessFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Views are bound before initView so it can use them.
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        // Runs after initView, so the presenter finds the views ready. A presenter set after this
        // point never gets onCreate.
        if (presenter != null) {
            presenter.onCreate();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        // Null and empty both mean signed out.
        token = token == null ? "" : token;
        // For example, "" then "abc" calls onLoginRefresh, and "abc" then "" calls
        // onLogoutRefresh. "abc" then "xyz" also counts as a sign-in.
        if (sessionToken != null && !sessionToken.equals(token)) {
            if (token.isEmpty()) {
                onLogoutRefresh();
            } else {
                onLoginRefresh();
            }
        }
        sessionToken = token;
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed together with the view, before the bindings are released.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView does not unbind twice.
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void onLoginRefresh() {
    }

    public void onLogoutRefresh() {
    }

    public void onScanBarcode() {
    }

    public void openBusinessSearch() {
    }

    /**
     * The part of the screen a panel covers (null: none), so the map centres in the rest of it.
     */
    public void configSpecifyRegion(final View region) {
        final View root = getView();
        if (aMap == null || root == null) {
            return;
        }
        // Posted so the sizes are read after layout. For example, a 1080x1920 root with a region
        // ending at 600 centres the map at (540, 1260).
        root.post(new Runnable() {
            @Override
            public void run() {
                int top = region == null ? 0 : region.getBottom();
                aMap.setPointToCenter(root.getWidth() / 2, (top + root.getHeight()) / 2);
            }
        });
    }

    @Override
    public Bundle call(String commandName, Bundle args, IResponse callback) {
        if ("onScanBarcode".equals(commandName)) {
            onScanBarcode();
        } else if ("openBusinessSearch".equals(commandName)) {
            openBusinessSearch();
        }
        // No command returns a result, and unknown names are ignored.
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        // Null when no presenter is set or it is not of the asked type.
        return interfaceClass.isInstance(presenter) ? interfaceClass.cast(presenter) : null;
    }

    // The host's title bar and tab group, which the host draws; this module has none.

    @Override
    public void onTabGroupVisible(boolean visible) {
    }

    @Override
    public void onTabChange(int tabType, Intent data) {
    }

    @Override
    public void setTitleImage(int drawableRes) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void onRightImgVisible(boolean visible) {
    }

    @Override
    public void onRightOtherImgVisible(boolean visible) {
    }

    // The tab's loading indicator and alerts are those of the host's screen, a screen of the
    // framework.

    @Override
    public void showLoading() {
        ((LoadingView) getActivity()).showLoading();
    }

    /**
     * The host activity must implement LoadingView, and AlertMessageView for showAlert, or the
     * cast throws.
     */
    @Override
    public void hideLoading() {
        ((LoadingView) getActivity()).hideLoading();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * Errors show as a toast, the same way as messages.
     */
    @Override
    public void showError(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showAlert(int type, String title, String message, String firstBtnText, String secondBtnText,
                          OnFirstButtonClickListener first, OnSecondButtonClickListener second) {
        ((AlertMessageView) getActivity()).showAlert(type, title, message, firstBtnText, secondBtnText, first, second);
    }
}
