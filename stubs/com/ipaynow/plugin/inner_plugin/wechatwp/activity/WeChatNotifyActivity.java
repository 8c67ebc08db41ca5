/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its WeChat web page; it takes no payment. */
package com.ipaynow.plugin.inner_plugin.wechatwp.activity;

import android.app.Activity;

public class WeChatNotifyActivity extends Activity {
}
