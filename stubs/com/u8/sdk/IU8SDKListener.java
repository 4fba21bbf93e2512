/*
 * Stand-in for the U8 SDK's listener interface: the answers the SDK gives the channel layer.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onAuthResult(UToken authResult);

    void onPayResult(PayResult result);

    void onLogout();
}
