/*
 * Loads the native enc library once and exposes its verify-and-decode call.
 */
package com.zalnevan.enc

import android.content.Context

object ScannerVerifyManager {

	init {
		System.loadLibrary("enc")
	}

	external fun verifyAndDecode(context:Context, src: String): String
}
