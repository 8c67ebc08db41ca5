package scan

/**
 * One tab of the import page: a source of media files (the whole shared storage, or the download
 * folder of WeChat, QQ, DingTalk, WeCom; the codes are BaseScanner.getSearchDirs' modes), its title
 * and icon, and what the last scan found there.
 */
class MediaScanType<T>(private val code: Int, private val title: String, private val iconRes: Int) {
    var data: List<T>? = null

    fun code(): Int = code

    fun title(): String = title

    fun iconRes(): Int = iconRes

    companion object {
        const val ALL = 0
        const val WECHAT = 1
        const val QQ = 2
        const val DINGTALK = 3
        const val WEWORK = 4

        /** Sources kept in another app's private folder, which Android 11 hides: their tab shows how to share from that app. */
        fun supportsTips(type: Int): Boolean = type == WECHAT || type == QQ || type == WEWORK
    }
}
