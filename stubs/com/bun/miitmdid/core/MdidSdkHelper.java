/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), whose native library (msaoaidsec) cannot be
 * had: no device here supports OAID, so initialising reports "device not supported" and the
 * listener is never called.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** The SDK's result code for a device that does not support OAID. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Any non-empty cert passes here, while the real SDK checks the certificate.
     */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
