package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * A view that asks the user with a dialog of up to two buttons. A null text leaves its button out;
 * a null listener only closes the dialog.
 */
public interface AlertMessageView extends BaseView {

    /**
     * A null text or listener is allowed, as the class comment describes. type is passed on to the
     * screen unchanged.
     */
    void showAlert(int type, String title, String message, String firstBtnText, String secondBtnText,
                   OnFirstButtonClickListener first, OnSecondButtonClickListener second);

    interface OnFirstButtonClickListener {
        void onClick();
    }

    interface OnSecondButtonClickListener {
        void onClick();
    }
}
