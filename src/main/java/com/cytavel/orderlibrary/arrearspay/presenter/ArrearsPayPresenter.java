package com.cytavel.orderlibrary.arrearspay.presenter;

import com.cytavel.orderlibrary.riding.model.entity.LastOrder;

/**
 * Arrears: the unpaid last order, which the user pays before riding again.
 */
public interface ArrearsPayPresenter {

    /**
     * Tells the user of the unpaid order and offers to pay it.
     */
    void showArrears(LastOrder lastOrder);

    /**
     * Shows the prompt when the user's balance is in arrears.
     */
    void checkArrears();
}
