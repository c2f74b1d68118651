package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * A view that shows a short message.
 */
public interface MessageView extends BaseView {

    /**
     * In BaseBusinessFragment this shows a toast.
     */
    void showMessage(String message);
}
