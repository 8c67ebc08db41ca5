/*
 * Copies caller-supplied user, contact and location details into the shared
 * FeedbackSettings.channel and launches the feedback screen. The setters write only when their
 * value passes a check, so a rejected value leaves the earlier one in place. Some setters reject
 * only null while others also reject empty strings, so an empty value is stored by some and
 * ignored by others.
 */
package feedback.facade

import android.content.Context
import android.content.Intent
import com.zalnevan.feedback.activity.FeedbackMainActivity
import com.dordenia.common.utils.ActivityUtils

object FeedbackManager {

    /**
     * A getter rather than a stored reference, so each write goes to whatever
     * FeedbackSettings.channel holds at that moment.
     */
    private val sChannel get() = FeedbackSettings.channel

    /**
     * Only null is ignored; an empty string still overwrites the stored id, unlike setUserId.
     */
    fun setPushRegisterId(pushRegisterId: String?) {
        pushRegisterId?.let {
            sChannel.pushRegisterId = it
        }
    }

    fun setUserId(userId: String?) {
        if (!userId.isNullOrEmpty()) {
            sChannel.userId = userId
        }
    }

    fun setDescription(desc: String?) {
        if (!desc.isNullOrEmpty()) {
            sChannel.description = desc
        }
    }

    fun setUserAddedCities(userAddedCities: String?) {
        userAddedCities?.let {
            sChannel.userAddedCities = it
        }
    }

    fun setWeChatNumber(weChatNumber: String?) {
        weChatNumber?.let {
            sChannel.weChatNumber = it
        }
    }

    /**
     * The value goes to contactInfo despite the parameter name; null or empty keeps the previous
     * contact.
     */
    fun setContact(title: String?) {
        if (!title.isNullOrEmpty()) {
            sChannel.contactInfo = title
        }
    }

    fun setTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            sChannel.title = title
        }
    }

    fun setTheme(theme: Int) {
        sChannel.theme = theme
    }

    /**
     * No range check: any Int is stored, not only MODE_PLAIN or MODE_FULL.
     */
    fun setMode(mode: Int) {
        sChannel.mode = mode
    }

    const val MODE_PLAIN = 0
    const val MODE_FULL = 1



    /**
     * A null context returns without doing anything; otherwise launching is left to ActivityUtils.
     */
    fun openFeedback(context: Context?) {
        if (null == context) {
            return
        }

        val intent = Intent(context, FeedbackMainActivity::class.java)
        ActivityUtils.startActivitySafely(context, intent)
    }
    /**
     * Each argument is applied on its own, so passing null for one leaves that field unchanged
     * while the other is still updated.
     */
    fun setLocation(gpsArea :String?,geo: String?){
        gpsArea?.let {
            sChannel.gpsArea=gpsArea
        }
        geo?.let {
            sChannel.geo=geo
        }
    }


    /**
     * The optional arguments default to null, so omitted ones leave their fields untouched; empty
     * strings are stored, unlike in setUserId or setContact.
     */
    fun setAllInfo(gpsArea :String?,geo: String?,weChatNumber :String? =null,pushRegisterId: String?=null,userAddedCities: String?=null){
        gpsArea?.let {
            sChannel.gpsArea=gpsArea
        }
        geo?.let {
            sChannel.geo=geo
        }
        weChatNumber?.let {
            sChannel.weChatNumber=it
        }
        pushRegisterId?.let {
            sChannel.pushRegisterId=it
        }
        userAddedCities?.let {
            sChannel.userAddedCities=it
        }
    }



}
