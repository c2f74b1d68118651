package com.cytavel.userbundle.pay.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

/**
 * Payment: the view of a screen from which the user pays (arrears, deposit, recharge).
 */
public interface PayPresenter {

    /**
     * Adds nothing to BaseView. It names the view a pay screen passes to its presenter.
     */
    interface PayView extends BaseView {
    }
}
