/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its Alipay web page; it takes no payment. */
package com.ipaynow.plugin.inner_plugin.alipaywp.activity;

import android.app.Activity;

public class AlipayNotifyActivity extends Activity {
}
