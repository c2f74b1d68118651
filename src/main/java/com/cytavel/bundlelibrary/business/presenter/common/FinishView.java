package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * A view that the presenter may close; an Activity's own finish() fulfils it.
 */
public interface FinishView extends BaseView {

    /**
     * Matches Activity.finish(), so an Activity needs no extra code for it.
     */
    void finish();
}
