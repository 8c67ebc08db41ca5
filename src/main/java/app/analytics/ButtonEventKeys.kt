/*
 * Holds string constants that name button-click analytics events, each with a trailing note on the
 * button it covers. Every value equals its constant name in lower case, so a value seen in reports
 * maps straight back to a constant here. Because they are const val, the values are inlined into
 * callers at compile time. Names are grouped by shared prefixes such as INDEX_, GONGJU_ and
 * CHONGZHI_.
 */
package app.analytics

/**
 * 按钮点击埋点
 */
object ButtonEventKeys {
    const val INDEX_ZYY = "index_zyy" // 按钮名：安卓版转语音功能
    const val INDEX_YYFY = "index_yyfy" // 按钮名：安卓版语音翻译功能
    const val INDEX_SPZWZ = "index_spzwz" // 按钮名：安卓版影视纵横功能
    const val INDEX_SPZYY = "index_spzyy" // 按钮名：安卓版视频转语音功能
    const val INDEX_TSCY = "index_tscy" // 按钮名：安卓版同声传译功能
    const val INDEX_SSZX = "index_sszx" // 按钮名：安卓版实时转写功能
    const val INDEX_WJZX = "index_wjzx" // 按钮名：安卓版音频转文字功能
    const val GONGJU_ZYY = "gongju_zyy" // 按钮名：安卓版工具转语音模块
    const val GONGJU_YYFY = "gongju_yyfy" // 按钮名：安卓版工具语音翻译模块
    const val GONGJU_SPZWZ = "gongju_spzwz" // 按钮名：安卓版工具影视纵横模块
    const val GONGJU_TSCY = "gongju_tscy" // 按钮名：安卓版工具同声传译模块
    const val GONGJU_SSZX = "gongju_sszx" // 按钮名：安卓版工具实时转写模块
    const val GONGJU_WJZX = "gongju_wjzx" // 按钮名：安卓版工具音频转文字模块
    const val WJK_ZWZBUTTON = "wjk_zwzbutton" // 按钮名：安卓版文件库音频转文字按钮
    const val SPZWZ_ZWZBUTTON = "spzwz_zwzbutton" // 按钮名：安卓版影视纵横音频转文字按钮
    const val WJZX_ZWZBUTTON = "wjzx_zwzbutton" // 按钮名：安卓版音频转文字音频转文字按钮
    const val YYFY_LYBUTTON = "yyfy_lybutton" // 按钮名：安卓版语音翻译页面录音按钮
    const val TSCY_LYBUTTON = "tscy_lybutton" // 按钮名：安卓版同声传译页面录音按钮
    const val SSZX_LYBUTTON = "sszx_lybutton" // 按钮名：安卓版实时转写页面录音按钮
    const val WZZYY_STBUTTON = "wzzyy_stbutton" // 按钮名：安卓版文本朗读页面听一听按钮
    const val CHONGZHI_KAITONG = "chongzhi_kaitong" // 按钮名：安卓版充值开通-立即开通按钮
    const val CHONGZHI_TCKAITONG = "chongzhi_tckaitong" // 按钮名：安卓版充值弹窗立即开通按钮
}
