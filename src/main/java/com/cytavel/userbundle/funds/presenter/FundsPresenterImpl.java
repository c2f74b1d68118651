/*
 * Keeps the last funds answer set on it and refuses a bike while that answer has account status -3
 * or -4, showing the report message through the action view. The type argument is not read, and
 * until setFundsInfo is called every check passes.
 */
package com.cytavel.userbundle.funds.presenter;

import android.content.Context;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.presenter.common.ActionView;
import com.cytavel.bundlelibrary.business.presenter.common.BuilderView;
import com.cytavel.bundlelibrary.business.presenter.common.GotoPageView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * An account held for a report (status -3 or -4) may take no bike of any business type.
 */
public class FundsPresenterImpl extends AbstractPresenter implements FundsPresenter {
    private final ActionView actionView;
    private FundsInfo fundsInfo;

    /**
     * gotoPageView and builderView are accepted but not kept. The action view serves as both the
     * base view and the target of error messages.
     */
    public FundsPresenterImpl(Context context, GotoPageView gotoPageView, ActionView actionView, BuilderView builderView) {
        super(context, actionView);
        this.actionView = actionView;
    }

    @Override
    public void setFundsInfo(FundsInfo fundsInfo) {
        this.fundsInfo = fundsInfo;
    }

    @Override
    public boolean checkFunds(int type) {
        if (fundsInfo != null && (fundsInfo.getAccountStatus() == -3 || fundsInfo.getAccountStatus() == -4)) {
            actionView.showError(getString(R.string.msg_in_report_status));
            return false;
        }
        return true;
    }
}
