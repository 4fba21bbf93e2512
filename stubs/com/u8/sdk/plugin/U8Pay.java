/*
 * Stand-in for the U8 SDK's billing service, which is not rebuilt: it answers unpaid (code 11
 * through onResult) unless a test's own call has set it to pay.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

public class U8Pay {
    public static final int CODE_PAY_FAIL = 11;
    private static U8Pay sInstance = null;
    private boolean mPays = false;

    public static U8Pay getInstance() {
        if (sInstance == null) {
            sInstance = new U8Pay();
        }
        return sInstance;
    }

    /** For tests only. */
    public void setPays(boolean pays) {
        mPays = pays;
    }

    public void pay(final PayParams params) {
        Log.d("U8Pay", "pay " + params);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mPays) {
                    U8SDK.getInstance().getListener().onPayResult(new PayResult(params.getProductId()));
                } else {
                    U8SDK.getInstance().getListener().onResult(CODE_PAY_FAIL, "unpaid");
                }
            }
        });
    }
}
