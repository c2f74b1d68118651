/*
 * Holds the scheme URL for the wallet pay discount page, built with isShowMessage=false.
 */
package com.cytavel.bike.business.scheme.config;

import com.cytavel.bundlelibrary.scheme.BaseScheme;

public class WalletPayDiscountScheme extends BaseScheme {
    public static final String walletPayDiscountUrl = buildSchemeUrl("/wallet_pay_discount?isShowMessage=false");
}
