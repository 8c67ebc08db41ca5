/*
 * Holds string constants that name feature-level analytics events: home-page taps, interception
 * dialogs, tool-page actions, personal-center items and app launch. Most carry a note on where the
 * tap happens. The values are const val, so they are inlined into callers at compile time. None is
 * empty, so EventReporter.reportEvent would not drop any of them as a blank name.
 */
package app.analytics

/**
 * 功能事件
 */
object FeatureEventKeys {
    const val HOME_VOICE_TRANS = "home_voice_trans" // 首页语音识别点击事件
    const val HOME_RIGHT_GIF = "home_right_gif" // 首页 GIF 点击事件
    const val HOME_TOP_BANNER = "home_top_banner" // 首页顶部 banner 点击事件
    const val HOME_DIALOG_YHQ_LQ = "home_dialog_yhq_lq" // 首页优惠券领取弹窗点击事件
    /**
     * This constant has no note. Like most others, its value is its name in lower case.
     */
    const val AUDIO_SIMUL_TOOLS = "audio_simul_tools"
    const val VIDEO_TO_AUDIO_SPZX_DB = "video_to_audio_spzx_db" // 视频转语音点击事件
    const val VIDEO_TO_TEXT_XZTK = "video_to_text_xztk" // 视频转文字选择弹窗点击事件
    const val VIDEO_TO_TEXT_YPZX_DB = "video_to_text_ypzx_db"
    const val VIDEO_TO_AUDIO_XZTK = "video_to_audio_xztk" // 视频转语音选择弹窗点击事件
    /**
     * It shares its note with REAL_RECORD_XZTK but has a different value, so the two are reported
     * as separate events.
     */
    const val VOICE_TRANS_XZTK = "voice_trans_xztk" // 弹出选择弹窗点击事件
    /**
     * Its note is the same as VIP_TIP_DIALOG_YYFY's, but the value differs. Choose between them by
     * value, not by note.
     */
    const val VOICE_TRANS_TIP_YYFY_DB = "voice_trans_tip_yyfy_db" // 语音翻译拦截弹窗点击事件
    const val AUDIO_CONVERT_YPZX_DB = "audio_convert_ypzx_db" // 音频转换点击事件
    const val AUDIO_DETAIL_CLICK = "audio_detail_click" // 音频详情点击事件
    const val AUDIO_MORE_DIALOG = "audio_more_dialog" // 音频更多弹窗点击事件
    const val REAL_RECORD_XZTK = "real_record_xztk" // 弹出选择弹窗点击事件
    const val HOME_TITLE_VIP = "home_title_vip" // 首页顶部“VIP”点击事件
    const val TEXT_TO_AUDIO_SAVE = "text_to_audio_save" // 文字转语音保存点击事件
    const val VIP_TIP_ZWZ_SPZWZ = "vip_tip_zwz_spzwz" // 影视纵横拦截弹窗点击事件
    const val VIP_TIP_ZWZ_YPZX = "vip_tip_zwz_ypzx" // 音频转文字拦截弹窗点击事件
    const val VIP_TIP_ZWZ_WJK = "vip_tip_zwz_wjk" // 文件库转文字拦截弹窗点击事件
    const val VIP_TIP_DIALOG_SSLY_DB = "vip_tip_dialog_ssly_db" // 实时录音拦截弹窗点击事件
    const val VIP_TIP_DIALOG_YYFY = "vip_tip_dialog_yyfy" // 语音翻译拦截弹窗点击事件
    const val VIP_TIP_DIALOG_TSCY_DB = "vip_tip_dialog_tscy_db" // 同声传译拦截弹窗点击事件
    const val VIP_TIP_DIALOG_WZZYY_DB = "vip_tip_dialog_wzzyy_db" // 文本朗读拦截弹窗点击事件
    const val TOOL_TSCY_TRANS = "tool_tscy_trans" // 同声传译页面翻译按钮的点击事件
    const val TOOL_VOICE_TRANS = "tool_voice_trans" // 语音翻译页面翻译按钮的点击事件
    const val TSCY_SYJSTK = "tscy_syjstk" // 试用结束弹窗点击事件
    /**
     * This is the only constant here whose value differs from its lower-cased name. Search reports
     * for "exit_notpay_tips", not for the constant name.
     */
    const val VIP_TIP_DIALOG_NO_PAY = "exit_notpay_tips" // 未付费用户退出弹窗点击事件
    const val TSCY_COPY_YW = "tscy_copy_yw" // 同声传译原文复制按钮点击事件
    const val WZFY_TRANS_TEXT = "wzfy_trans_text" // 文本翻译页面文本翻译按钮点击事件
    const val WZFY_COPY_TEXT = "wzfy_copy_text" // 文本翻译页面复制按钮点击事件
    const val VIP_EXIT_DIALOG = "vip_exit_dialog" // 会员页退出弹窗点击事件
    const val HOME_IMAGE_TRANS = "home_image_trans" // 首页图片识别/翻译点击事件
    const val TOOL_PAY_BANNER = "tool_pay_banner" // 工具页面的 banner 点击事件
    const val HOME_RECENT_ZWZ = "home_recent_zwz" // 首页的最近转文字点击事件
    const val MINE_RED_PACKET = "mine_red_packet" // 个人中心红包点击事件
    const val HOME_TSCY_TRANS = "home_tscy_trans" // 首页同声传译点击事件
    const val MINE_PAY_BANNER = "mine_pay_banner" // 个人中心 banner 点击事件
    const val MINE_RENEW = "mine_renew" // 个人中心续费会员点击事件
    const val SPLASH_START = "splash_start" // 启动页启动上报
}
