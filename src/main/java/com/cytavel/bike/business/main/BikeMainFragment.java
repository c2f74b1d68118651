/*
 * Runs the bike home screen as the MainView of a BikeMainController, which initView creates and
 * starts. Button clicks, activity results and login or logout events go to the presenter, and the
 * presenter drives the screen back through the MainView callbacks. The top panel embeds a child
 * activity in rideLltView through an ActivityGroupDelegate, with topKey recording which key is
 * shown. The bottom panel shows one supplied view at a time. Each callback checks its bound view
 * or the presenter for null, so calls that arrive before binding do nothing.
 */
package com.cytavel.bike.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.main.home.BikeMainController;
import com.cytavel.bike.business.main.home.MainPresenter;
import com.cytavel.bundlelibrary.business.fragments.business.BaseBusinessFragment;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.taobao.android.ActivityGroupDelegate;

public class BikeMainFragment extends BaseBusinessFragment implements IRemote, MainPresenter.MainView {
    @BindView(R.id.targetsite)
    TargetCenterView targetCenterView;
    @BindView(R.id.main_top_llt)
    LinearLayout rideLltView;
    @BindView(R.id.main_bottom_llt)
    FrameLayout btmLltView;
    @BindView(R.id.scan_view)
    DrawableTextView scanView;
    @BindView(R.id.view_bottom_shadow)
    View shadowView;
    private ActivityGroupDelegate delegate;
    private String topKey;
    private MainPresenter presenter;

    @Override
    protected void initView(View baseFragmentView, Bundle savedInstanceState) {
        // The delegate gets the saved state so the embedded child activities can be restored along
        // with the fragment.
        delegate = new ActivityGroupDelegate(this.getBaseActivity(), savedInstanceState);
        // The presenter is registered with the base fragment before start(), so the base class
        // already holds it once start() begins calling back into this view.
        presenter = new BikeMainController(getActivity(), aMap, this);
        setPresenter(presenter);
        presenter.start();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.bike_fragment_main;
    }

    public FrameLayout getBottomInfoView() {
        return btmLltView;
    }

    @OnClick(R.id.scan_view)
    public void onScanClick() {
        if (null != presenter) {
            presenter.startScan();
        }
    }

    @OnClick(R.id.map_cur_pos)
    public void onMapPositionClick() {
        if (null != presenter) {
            presenter.locateMapPosition();
        }
    }

    @OnClick(R.id.right_map_menu)
    public void onRightMenuClick() {
        if (null != presenter) {
            presenter.openRightMenu();
        }
    }

    /**
     * Always reports not finishing; finish and both setResult overloads below do nothing.
     */
    public boolean isFinishing() {
        return false;
    }

    public void finish() {
    }

    public void setResult(int resultCode, Intent data) {
    }

    public void setResult(int result) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Fades the launched screen in with bl_alpha_in and passes 0 as the exit animation, so
        // this screen gets none.
        getBaseActivity().overridePendingTransition(R.anim.bl_alpha_in, 0);
    }

    @Override
    public void onTopShadowVisible(boolean visible) {
        if (null != shadowView) {
            shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTopInfoView(String key, Intent data) {
        if (null != delegate && null != rideLltView) {
            // The old child is torn down only when both keys exist and differ, ignoring case; for
            // example, with topKey "a" and key "b", "a" is destroyed first. Reusing "A" over "a"
            // skips the teardown.
            if (null != key && null != topKey && !key.equalsIgnoreCase(topKey)) {
                onTopInfoViewGone();
            }
            this.delegate.startChildActivity(rideLltView, key, data);
            // After a teardown topKey is null, so this test passes for the new key and the region
            // is set to the top panel; the advert key and an empty key never claim the region.
            if (!TextUtils.isEmpty(key) && !"bike_advert_home".equalsIgnoreCase(key) && !key.equalsIgnoreCase(topKey)) {
                configSpecifyRegion(rideLltView);

            }

            // The key is stored even when null, so the next call or getTopViewKey sees it.
            this.topKey = key;
        }
    }

    @Override
    public void onTopInfoViewGone() {
        if (null != delegate && null != rideLltView) {
            this.delegate.destroyChildActivity(rideLltView, topKey);
            // Uses the same test as the set step, so the region is only reset for a key that could
            // have set it.
            if (!TextUtils.isEmpty(topKey) && !"bike_advert_home".equalsIgnoreCase(topKey)) {
                configSpecifyRegion(null);
            }
            topKey = null;
        }
    }

    @Override
    public String getTopViewKey() {
        return topKey;
    }

    @Override
    public void onBottomInfoView(View view) {
        if (null != btmLltView) {
            btmLltView.removeAllViews();
            btmLltView.addView(view);
        }
    }

    @Override
    public void onBottomInfoViewGone() {
        if (null != btmLltView) {
            // The presenter clears its own bottom state before the views are removed.
            presenter.clearBottomInfo();
            btmLltView.removeAllViews();
        }
    }

    @Override
    public void onScanViewVisible(boolean visible) {
        if (null != scanView) {
            scanView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTargetSiteVisibleChange(boolean visible) {
        if (null != targetCenterView) {
            targetCenterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStartForTime(long time) {
        if (null != targetCenterView) {
            targetCenterView.startAnimForTime(time);
        }
    }

    @Override
    public void onStartRefreshAnim() {
        if (null != targetCenterView) {
            targetCenterView.startAnim();
        }
    }

    @Override
    public void onStopRefreshAnim() {
        if (null != targetCenterView) {
            targetCenterView.closeAnim();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != presenter) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginRefresh() {
        // Login and logout both reset the presenter and then refresh with true, so either change
        // reloads the screen from scratch.
        super.onLoginRefresh();
        if (null != presenter) {
            presenter.reset();
            presenter.refresh(true);
        }
    }

    @Override
    public void onLogoutRefresh() {
        super.onLogoutRefresh();
        if (null != presenter) {
            presenter.reset();
            presenter.refresh(true);
        }
    }

    /**
     * Public entry points for other callers; no click binding in this fragment targets them.
     */
    public void onScanBarcode() {
        if (null != presenter) {
            presenter.scanBarcode();
        }
    }

    public void openBusinessSearch() {
        if (null != presenter) {
            presenter.openSearch();
        }
    }
}
