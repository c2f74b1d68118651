package com.cytavel.userbundle.business.scancode;

/**
 * The checks of the user's funds before a scan. Each returns true when it found a step the user
 * must take first and has taken over (opened that step), false when the scan may go on.
 */
public interface ScanCodeChecker {

    /**
     * Each check opens at most one screen before returning true.
     */
    boolean checkDeposit();

    boolean checkArrears();

    boolean checkBalance();

    boolean checkCredit();
}
