/* Stand-in for the UnionPay plugin, a billing service that is not rebuilt: it takes no payment. */
package com.unionpay;

import android.content.Context;

public final class UPPayAssistEx {
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
