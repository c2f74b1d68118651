package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * A view role that the screens declare; no member of it is called yet.
 */
public interface GotoPageView extends BaseView {
}
