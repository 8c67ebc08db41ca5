/*
 * Checks the Android runtime before a payment: whether the app's manifest requests every
 * permission in the permissions list, whether certain client apps are installed, and whether
 * optional channel SDK classes are on the classpath. isChannelAvailable also writes to the
 * PaySettings singleton, turning off each channel whose SDK class is missing, so calling it
 * changes shared settings. A shared instance comes from EnvironmentHolder, and the constructor
 * seeds the permission list, which callers can extend because the list is public.
 */
package env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ipaynow.plugin.conf.code.TRANS_TYPE;
import com.ipaynow.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import settings.PaySettings;

import log.Logger;

import result.dispatch.ResultDispatcher;

/**
 * Helpers for environment checks.
 */
public final class DeviceChecker {
    /**
     * Field initializers run before this body even though the fields are declared below, so the
     * permissions list already exists here.
     */
    public DeviceChecker() {
        permissions.add("android.permission.INTERNET");
        permissions.add("android.permission.ACCESS_NETWORK_STATE");
        permissions.add("android.permission.ACCESS_WIFI_STATE");
    }

    public static DeviceChecker getInstance() {
        return EnvironmentHolder.getInstance();
    }

    public ArrayList<String> permissions = new ArrayList<>();
    public ArrayList<String> pending = new ArrayList<>();

    /**
     * Counts how many entries of permissions appear, ignoring case, among the app's requested
     * permissions; the break counts each entry at most once. The result is true only when the
     * count equals the list size. For example, with the three seeded entries and a manifest that
     * requests only INTERNET and ACCESS_NETWORK_STATE, matches is 2 and the result is false. Any
     * exception, such as a missing package or a null requestedPermissions array, is logged and
     * reported to ResultDispatcher, and the method returns false.
     */
    public boolean hasRequiredPermissions(Context context) {
        boolean granted = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            int matches = 0;
            String[] requestPermissions = info.requestedPermissions;
            for (String perm : permissions) {
                for (String requested : requestPermissions) {
                    if (requested.equalsIgnoreCase(perm)) {
                        matches += 1;
                        break;
                    }
                }
            }
            granted = matches == permissions.size();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            ResultDispatcher.getInstance().reportError(e);
            granted = false;
        }
        return granted;
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // a failed lookup still counts as installed
        }
        return true;
    }

    /*
     * 检测qq客户端是否安装
     */
    public static boolean isQqInstalled(Context context) {
        // Walks the whole installed-package list and stops at the first name that matches the QQ
        // package, ignoring case; it returns false if no name matches.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                Logger.info("已安装QQ客户端");
                return true;
            }
        }
        return false;
    }

    /**
     * Class.forName both loads and initializes the named class, so a successful lookup means that
     * SDK is bundled with the app; only ClassNotFoundException is treated as absence.
     */
    public static boolean hasQqWapSdk() {
        try {
            Class.forName("com.ipaynow.plugin.inner_plugin.qqwp.activity.QQWapPayActivity");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean hasUnionPaySdk() {
        try {
            Class.forName("com.unionpay.UPPayAssistEx");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean hasBaiduSdk() {
        try {
            Class.forName("com.baidu.paysdk.api.BaiduPay");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    /**
     * Returns false only when channel names a channel whose SDK class is missing, but every
     * missing SDK still has its PaySettings flag cleared first. For example, if channel is the
     * Baidu code and the Baidu class is absent, Baidu pay is disabled and the result is false; a
     * blank channel still updates the settings but returns true.
     */
    public static boolean isChannelAvailable(String channel) {
        PaySettings ini = PaySettings.getInstance();
        boolean ability = true;
        // Computed before the checks so that a blank channel can override the result at the end
        // without skipping the settings updates.
        boolean query = StringUtils.isBlank(channel);
        if (!hasBaiduSdk()) {
            ini.setBaiduPayEnabled(false);
            if (StringUtils.isEquals(TRANS_TYPE.BAIDU_PAY.getCode(), channel)) {
                ability = false;
            }
        }
        if (!hasQqWapSdk()) {
            ini.setQqPayEnabled(false);
            if (StringUtils.isEquals(TRANS_TYPE.QQ_PAY.getCode(), channel)) {
                ability = false;
            }
        }
        if (!hasUnionPaySdk()) {
            ini.setUnionPayEnabled(false);
            if (StringUtils.isEquals(TRANS_TYPE.UPMP.getCode(), channel)) {
                ability = false;
            }
        }
        if (query) {
            ability = true;
        }
        return ability;
    }
}
