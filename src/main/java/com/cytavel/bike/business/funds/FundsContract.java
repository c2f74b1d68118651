package com.cytavel.bike.business.funds;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * Contract between the charge-info presenter and its view; the presenter decides visibility and
 * the description type.
 */
public interface FundsContract extends BasePresenter {
    public interface ChargeView extends BaseView {
        public void setBikeChargeDescription(int type);

        public void setBikeChargeInfoVisible(boolean visible);
    }

    public abstract void updateChargeInfo(FundsInfo fundsInfo);
    public abstract void openWallet();
}
