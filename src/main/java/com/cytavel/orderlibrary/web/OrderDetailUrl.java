package com.cytavel.orderlibrary.web;

import android.net.Uri;

import com.cytavel.environmentbundle.EnvConfig;

/**
 * The H5 page of one order's details.
 */
public class OrderDetailUrl {

    public static String build(String orderGuid, long createTime) {
        // The guid is URL-encoded, so characters such as & or = cannot break the query.
        return EnvConfig.getH5Url("order-detail?orderGuid=" + Uri.encode(orderGuid) + "&createTime=" + createTime);
    }
}
