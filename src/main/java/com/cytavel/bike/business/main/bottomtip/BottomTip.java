/*
 * Bottom tip contract; the close callback reports the closing tip's level.
 */
package com.cytavel.bike.business.main.bottomtip;

/**
 * 底部tip的接口，通过getViewLevel判定优先级，level越大，优先级越高。
 */
public interface BottomTip {

    int getViewLevel();

    interface BottomTipListener {
        void onTipClosed(int tipLevel);
    }
}
