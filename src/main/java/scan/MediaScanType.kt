/*
 * Plain mutable holder for one scan category. musics, code, code(), title(), iconRes() and items()
 * are other names that read or write the same id, name, iconRes and data fields.
 */
package scan

/**
 * One category of a media scan: a source of media files (the whole shared storage, or the download
 * folder of WeChat, QQ, DingTalk, WeCom; the codes are BaseScanner.getSearchDirs' modes), its id
 * (also called its code), the title and icon its tab shows, the folders searched for it and what
 * the last scan found there.
 */
class MediaScanType<T>(var id: Int = 0, var name: String = "", var iconRes: Int = 0) {
    var data: List<T>? = null
    var searchDirs: List<String>? = null

    /**
     * Writes go to data too, so both names always hold the same list.
     */
    var musics: List<T>?
        get() = data
        set(value) { data = value }

    val code: Int get() = id

    fun code(): Int = id

    fun title(): String = name

    fun iconRes(): Int = iconRes

    fun items(): List<T>? = data

    /**
     * supportsTips is true only for WECHAT, QQ and WEWORK; ALL, DINGTALK and any other code give
     * false.
     */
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
