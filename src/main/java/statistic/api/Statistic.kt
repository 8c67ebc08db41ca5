/*
 * Turns app calls into statistic events and passes them to the dispatch queue. Each track method
 * builds an event through StatisticEventFactory and hands it to StatisticManager.queue. init
 * passes setup to JBStatisticInit, while setOaid and deviceId write and read identifiers kept by
 * DeviceIds. The object keeps no state of its own.
 */
package statistic.api

import android.app.Application
import app.statistic2.StatisticEventFactory
import com.zalnevan.statistic.init.JBStatisticInit
import statistic.device.DeviceIds
import statistic.dispatch.StatisticManager

object Statistic {

    fun init(application: Application) {
        JBStatisticInit.init(application)
    }

    fun setOaid(oaid: String?) {
        // Null or empty OAIDs are ignored, so a stored OAID is never overwritten with a blank
        // value.
        if (!oaid.isNullOrEmpty()) {
            DeviceIds.setOaid(oaid)
        }
    }

    fun trackParams(extra: Map<String, String>? = null) {
        val event = StatisticEventFactory.createRegisterEvent(extra)
        StatisticManager.queue(event)
    }

    fun trackAgreement(agreeNumber: String?, extra: Map<String, String>? = null) {
        val event = StatisticEventFactory.createCreateAgreeEvent(agreeNumber, extra)
        StatisticManager.queue(event)
    }

    fun trackOrder(orderNumber: String?, extra: Map<String, String>? = null) {
        val event = StatisticEventFactory.createOrderEvent(orderNumber, extra)
        StatisticManager.queue(event)
    }

    fun trackPayment(orderNumber: String?, extra: Map<String, String>? = null) {
        val event = StatisticEventFactory.createPaidEvent(orderNumber, extra)
        StatisticManager.queue(event)
    }

    fun trackEvent(eventId: String, extra: Map<String, String>? = null) {
        // The time is taken when the call is made rather than when the event is dispatched, so a
        // queued event keeps the moment it was tracked.
        val timestamp = System.currentTimeMillis()
        val event = StatisticEventFactory.createEventAt(eventId, timestamp, extra)
        StatisticManager.queue(event)
    }

    /**
     * Records a button or feature event by its id (e.g. "gongju_sszx"), timestamped at the call.
     */
    fun trackAccount(eventId: String) {
        trackEvent(eventId)
    }

    fun trackCustomEvent(agreeNumber: String?, extra: Map<String, String>? = null) {
        val event = StatisticEventFactory.createSignAgreeEvent(agreeNumber, extra)
        StatisticManager.queue(event)
    }

    /**
     * Read from storage on each access; it is null until a device id has been saved through
     * DeviceIds.setDeviceId.
     */
    val deviceId: String?
        get() = DeviceIds.getDeviceId()
}
