/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its mini-program page; it takes no payment. */
package com.ipaynow.plugin.inner_plugin.miniprogram.activity;

import android.app.Activity;

public class MiniProgramPayActivity extends Activity {
}
