/*
 * Contract for a presenter that checks deposit-related status before scanning and hands off
 * through DismissListener.scanBarcode when scanning may go ahead.
 */
package com.cytavel.bike.business.scancodestatus.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

/**
 * <p>扫码前状态检查器</p>
 * 检查用户押金相关状态
 */

public interface ScanCodeStatusPresenter extends BasePresenter {

    /**
     * 状态检查
     */
    void checkStatus();

    void setDismissListener(DismissListener listener);

    interface DismissListener{
        void scanBarcode();
    }
}
