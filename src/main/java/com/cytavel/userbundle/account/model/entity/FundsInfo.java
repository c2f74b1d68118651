package com.cytavel.userbundle.account.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * The user's account: deposit or deposit-free type, balance, month card, certification, and the
 * account status that decides what the user must do before riding.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FundsInfo {
    /**
     * The two inFreeDeptType values that DepositHelper counts as deposit-free.
     */
    public static final int TYPE_FREEDEPOSIT_ZMXY = 1;
    public static final int TYPE_FREEDEPOSIT_BUYCARD = 2;

    private int accountStatus;
    private int certStatus;
    private double deposit;
    private int inFreeDeptType;
    private int surplusFreeDepDay;
    private double accountBalance;
    private int monthCardRemainDays;
    private int monthCardFreeTime;
    private boolean newUserByOrder;
}
