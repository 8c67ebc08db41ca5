/*
 * All feedback values sit in one shared, mutable Channel, and the getters read its fields.
 * getThemeResId turns a theme of 0 into the default feedback style.
 */
package feedback.facade

import com.zalnevan.feedback.R

/**
 * What the feedback pages read of the values that FeedbackManager sets (its sChannel).
 */
object FeedbackSettings {

    /**
     * Until they are set, the fields are null, theme is 0 and mode is FeedbackManager.MODE_PLAIN.
     */
    class Channel {
        var pushRegisterId: String? = null
        var userId: String? = null
        var description: String? = null
        var userAddedCities: String? = null
        var weChatNumber: String? = null
        var contactInfo: String? = null
        var title: String? = null
        var theme: Int = 0
        var mode: Int = FeedbackManager.MODE_PLAIN
        var gpsArea: String? = null
        var geo: String? = null
    }

    val channel = Channel()

    fun getMode(): Int = channel.mode

    /** 1 for complaints (投诉), else messages (留言): the mode. */
    fun feedbackType(): Int = channel.mode

    fun getTitle(): String? = channel.title

    /** Nothing sets a title of its own for "mine"; the page keeps the mode's text. */
    fun getMineTitle(): String? = null

    /**
     * A theme of 0 means none was set, so SwrdFeedbackTheme is used; any other value is used as a
     * style resource id.
     */
    fun getThemeResId(): Int = if (channel.theme != 0) channel.theme else R.style.SwrdFeedbackTheme

    fun notice(): String? = channel.contactInfo

    fun location(): String? = channel.gpsArea

    fun geo(): String? = channel.geo

    fun regId(): String? = channel.pushRegisterId

    fun followLocations(): String? = channel.userAddedCities

    /** The account whose stored profile gives the phone sent with a post. */
    fun accountKey(): String? = channel.userId
}
