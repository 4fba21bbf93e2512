/*
 * Stand-in for the U8 order service, which is not rebuilt: the url is not contacted; each call
 * opens a new order for the params, keeping their extension.
 */
package com.u8.sdk.test.order;

import android.util.Log;

import com.u8.sdk.PayParams;

import java.util.UUID;

public class U8OrderUtils {
    public static U8Order getOrder(String url, PayParams params) {
        String orderID = UUID.randomUUID().toString().replace("-", "");
        Log.d("U8OrderUtils", "order " + orderID + " for " + params.getExtension() + " (" + url + ")");
        return new U8Order(orderID, params.getExtension());
    }
}
