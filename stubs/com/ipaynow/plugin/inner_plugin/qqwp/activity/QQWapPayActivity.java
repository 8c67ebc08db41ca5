/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its QQ web page; it takes no payment. */
package com.ipaynow.plugin.inner_plugin.qqwp.activity;

import android.app.Activity;

public class QQWapPayActivity extends Activity {
}
