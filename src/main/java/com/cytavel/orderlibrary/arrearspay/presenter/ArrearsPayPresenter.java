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
}
