/*
 * Sets up Umeng in two phases. init sets debug logging from LibraryConfig and pre-initializes with
 * the app key and device channel. start registers the WeChat credentials and file provider, fully
 * initializes as a phone, and turns on automatic page collection.
 */
package app.init

import app.config.LibraryConfig
import com.selbera.recording.start.AppStarter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.dordenia.common.utils.DeviceInfoUtils

/**
 * 友盟SDK初始化器
 *
 * 初始化业务：
 * 1. UMConfigure: 友盟统计
 * 2. PlatformConfig: 微信分享平台配置
 */
class UmengInitializer : AppStarter {

    override fun init() {
        val application = application
        val channel = DeviceInfoUtils.getChannel(application)
        //是否开启调试日志
        UMConfigure.setLogEnabled(LibraryConfig.isDebugMode)
        //UMConfigure.preInit： 预初始化函数
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", channel)
    }

    override fun start() {
        val application = application
        val channel = DeviceInfoUtils.getChannel(application)
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        // The authority is the package name plus ".fileprovider", e.g.
        // com.example.app.fileprovider for package com.example.app.
        PlatformConfig.setWXFileProvider(application.packageName + ".fileprovider")

        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null)

        // 友盟统计：设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

}
