package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * The root of the view interfaces a presenter talks to.
 */
public interface BaseView {

    /**
     * Every view can show an error, so a presenter needs no cast for it.
     */
    void showError(String message);
}
