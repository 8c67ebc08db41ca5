/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): the base of its pages. */
package com.ipaynow.plugin.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class BasePresenter extends Activity {
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new Dialog(this);
    }
}
