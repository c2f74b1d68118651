/*
 * Runs a chain of pre-scan checks and calls the dismiss listener's scanBarcode once the user may
 * go on to scan. checkStatus loads funds info asynchronously, and handleFundsInfo then tries
 * funds, deposit, arrears and balance checks, a parking-rule dialog, credit, and two service-area
 * dialogs, in that order. The chain stops at the first check that takes over. Dialogs continue the
 * flow from their own buttons, so scanBarcode is reached either at the end of the chain or later
 * from a dialog. Both dialog kinds share one dialog field, and PromptCountUtil counters limit how
 * often each dialog appears.
 */
package com.cytavel.bike.business.scancodestatus.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.coverage.ServiceAreaChecker;
import com.cytavel.bike.business.normparkarea.model.entity.NormParkAreaInfo;
import com.cytavel.bike.business.servicearea.model.entity.CoverageRange;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.common.ActionView;
import com.cytavel.bundlelibrary.business.presenter.common.BuilderView;
import com.cytavel.bundlelibrary.business.presenter.common.GotoPageView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.common.util.PromptCountUtil;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.scancode.ScanCodeChecker;
import com.cytavel.userbundle.business.scancode.ScanCodeCheckerImpl;
import com.cytavel.userbundle.funds.presenter.FundsPresenter;
import com.cytavel.userbundle.funds.presenter.FundsPresenterImpl;

import java.util.ArrayList;

public class ScanCodeStatusPresenterImpl extends AbstractPresenter implements ScanCodeStatusPresenter {

    /**
     * Performs the funds check on the loaded funds info; it is built from the same views passed to
     * this presenter.
     */
    private FundsPresenter fundsPresenter;

    /**
     * Holds the dialog this presenter last created, shared by the service-area and parking-rule
     * dialogs. A new dialog is created only when this one is null or not showing.
     */
    private EasyBikeDialog dialog;

    /**
     * May be null, and every hand-off to scanning checks it first.
     */
    private DismissListener dismissListener;

    public ScanCodeStatusPresenterImpl(Context context, GotoPageView gotoPageView, ActionView action, BuilderView builder) {
        super(context, action);
        fundsPresenter = new FundsPresenterImpl(context, gotoPageView, action, builder);
    }


    /**
     * If checkFunds(1) returns false, nothing else runs here and scanBarcode is not called.
     */
    private void handleFundsInfo(FundsInfo fundsInfo) {
        fundsPresenter.setFundsInfo(fundsInfo);
        if (fundsPresenter.checkFunds(1)) {
            // A fresh checker is built for this funds info. Each empty branch ends the chain with
            // no further action here.
            ScanCodeChecker checker = new ScanCodeCheckerImpl(context, fundsInfo);
            // each check returns true when it has taken over the flow itself
            if (checker.checkDeposit()) {
            } else if (checker.checkArrears()) {
            } else if (checker.checkBalance()) {
            } else {
                //规范停车
                NormParkAreaInfo areaInfo = BikeMapCoverManager.getInstance().getNormParkAreaInfo();
                // The parking-rule dialog comes before the credit check, and this step is skipped
                // when there is no area info.
                if (areaInfo != null && showRegulateParkDialog(areaInfo)) {

                }
                else if (checker.checkCredit()) {

                }
                //校验范围
                else if (checkOutServiceArea()) {

                } else if (checkEdgeServiceArea()) {

                } else {
                    // Reached only when every check passed and no dialog was shown, so scanning
                    // starts at once.
                    if (dismissListener != null) {
                        dismissListener.scanBarcode();
                    }
                }
            }
        }
    }

    /**
     * Shows the out-of-area dialog and returns true only when both counters are under their limits
     * (the confirm key 1, the count key 5) and the current location is outside the service area.
     * Otherwise it returns false so the chain continues.
     */
    private boolean checkOutServiceArea(){
        boolean isShow = false;
        if (PromptCountUtil.isUnderCount(context, "out_service_area_confirm", 1)
                && PromptCountUtil.isUnderCount(context, "service_area_out_count", 5)) {
            if (ServiceAreaChecker.isOutsideServiceArea(MapLocationManager.getInstance().getCurrentLatLng())) {
                showServiceAreaDialog(true);
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Works like checkOutServiceArea but tests whether the location is within the penalty
     * distance, using its own counter keys so that answering one kind of prompt does not affect
     * the other.
     */
    private boolean checkEdgeServiceArea(){
        boolean isShow = false;
        if (PromptCountUtil.isUnderCount(context,
            "edge_service_area_confirm", 1) && PromptCountUtil.isUnderCount(context, "service_area_edge_count", 5)) {
            if (ServiceAreaChecker.isWithinPenaltyDistance(MapLocationManager.getInstance().getCurrentLatLng())) {
                showServiceAreaDialog(false);
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * 显示调度区域提示弹窗
     *
     * @param isOutside true 出服务区; false 即将出服务区
     */
    private void showServiceAreaDialog(final boolean isOutside) {
        // The title shows a penalty from the service area info: the outside penalty when the user
        // has left the area, the out-of-area penalty for the edge warning.
        ServiceAreaInfo mServiceAreaInfo = BikeMapCoverManager.getInstance().getServiceAreaInfo();
        View view = View.inflate(context, R.layout.bike_dialog_service_area, null);
        TextView mServiceAreaTitleTv = (TextView) view.findViewById(R.id.service_area_title_tv);
        ImageView mServiceAreaIv = (ImageView) view.findViewById(R.id.service_area_iv);

        if (isOutside) {
            mServiceAreaTitleTv
                .setText(getString(R.string.str_service_area_out_title, new Object[]{String.valueOf(mServiceAreaInfo.getOutSidePenalty())}));
            mServiceAreaIv.setImageResource(R.drawable.bike_icon_service_area_out);
        } else {
            mServiceAreaTitleTv
                .setText(getString(R.string.str_service_area_edge_title, new Object[]{String.valueOf(mServiceAreaInfo.getOutOfSaPenalty())}));
            mServiceAreaIv.setImageResource(R.drawable.bike_icon_service_area_edge);
        }

        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setWidthRatio(.8f)
                .setContentView(view);
        if (dialog == null || !dialog.isShowing()) {
            dialog = builder.create();
            dialog.show();
        }

        // Both buttons continue to scanning and differ only in the counter they bump. This one
        // bumps the confirm key, which is checked against a limit of 1.
        view.findViewById(R.id.no_hint_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOutside) {
                    PromptCountUtil.increaseCount(context, "out_service_area_confirm");
                } else {
                    PromptCountUtil.increaseCount(context, "edge_service_area_confirm");
                }
                if (dismissListener != null) {
                    dismissListener.scanBarcode();
                }
                dialog.dismiss();
            }
        });
        // Bumps the count key, which is checked against a limit of 5.
        view.findViewById(R.id.know_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOutside) {
                    PromptCountUtil.increaseCount(context, "service_area_out_count");
                } else {
                    PromptCountUtil.increaseCount(context, "service_area_edge_count");
                }
                if (dismissListener != null) {
                    dismissListener.scanBarcode();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true, which stops the chain, only when the period-based counter is under 3 and the
     * area info has at least one forbidden area. Otherwise it returns false.
     */
    private boolean showRegulateParkDialog(NormParkAreaInfo areaInfo) {
        boolean isShow = false;
        if (PromptCountUtil.isUnderCountInPeriod(context, "last_specification_parking_count",
                "last_specification_parking_time", 3)
                && areaInfo != null) {
            ArrayList<CoverageRange> ranges = areaInfo.getForbiddenAreas();
            if (ranges != null && ranges.size() > 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.bike_view_regulate_parking, null);

                // Tapping the content opens an H5 page from EnvConfig and dismisses the dialog
                // without calling scanBarcode, so the scan flow ends here.
                view.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebStarter.openWebPage(context, EnvConfig.getH5Url("guid=06055953012a45949218316bf80fd4b6"));
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
                builder.setContentView(view);
                builder.setPositiveButton(R.string.str_know_and_unlocking, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here dialog is the callback's parameter, not the field. It is dismissed
                        // first, then the flow hands off to scanning.
                        dialog.dismiss();
                        if (dismissListener != null) {
                            dismissListener.scanBarcode();
                        }
                    }
                });
                // The dialog cannot be cancelled, so the user leaves only through the button or
                // the content link.
                builder.setCancelable(false);
                if (dialog == null || !dialog.isShowing()) {
                    dialog = builder.create();
                    dialog.show();
                    // The counter is bumped only when the dialog is actually created and shown,
                    // and this count is what the period limit of 3 is checked against.
                    PromptCountUtil.increaseCountInPeriod(context, "last_specification_parking_count",
                            "last_specification_parking_time");
                }
                isShow = true;
            }
        }
        return isShow;
    }

    @Override
    public void checkStatus() {
        FundsInfoManager.getInstance().loadFundsInfo(context, true, new FundsInfoManager.FundsCallback() {
            @Override
            public void onResult(FundsInfo fundsInfo) {
                handleFundsInfo(fundsInfo);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // If loading fails, all checks are skipped and scanning goes ahead anyway.
                if (dismissListener != null) {
                    dismissListener.scanBarcode();
                }
            }
        });
    }

    @Override
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
