package app.statistic2

import com.zalnevan.statistic.event.JBStatisticEvent
import kotlin.random.Random
import stats.json.StatParamsBuilder

/**
 * 统计事件工厂类
 * 用于生成各种类型的统计事件对象
 */
internal object StatisticEventFactory {

    // 统计事件名称常量
    private const val EVENT_REGISTER = "register"          // 注册事件
    private const val EVENT_ACTIVE = "active"              // 激活事件
    private const val EVENT_SIGN_AGREE = "sign_agree"      // 签约事件
    private const val EVENT_CREATE_AGREE = "create_agree"  // 创建协议事件
    private const val EVENT_CREATE_ORDER = "create_order"  // 创建订单事件
    private const val EVENT_PAID = "paid"                  // 支付完成事件
    private const val EVENT_SHUTDOWN = "shutdown"          // 关机事件

    // 用于生成随机ID的Random实例，用于事件ID的生成
    private val idRandom: Random = Random(System.currentTimeMillis())

    // ID格式化字符串，用于生成时间戳+随机数的唯一ID
    private const val ID_FORMAT = "%d%04d"

    // 统计事件ID的生成过程
    private fun generateEventId(): String {
        // The random suffix is zero-padded to four digits. Example: time 1700000000000 and random
        // 42 give "17000000000000042".
        val format = String.format(
            ID_FORMAT, System.currentTimeMillis(), idRandom.nextInt(10000)
        )
        return format
    }

    /**
     * 创建注册事件
     * @param param 事件参数，可为null
     * @return JBStatisticEvent 注册类型事件对象
     */
    fun createRegisterEvent(param: Map<String, String>?): JBStatisticEvent {
        // The parameter map is serialized to JSON before it is stored on the event.
        return JBStatisticEvent(
            generateEventId(),
            1,  // k = 1：事件
            System.currentTimeMillis(),
            EVENT_REGISTER,
            StatParamsBuilder.mapToJson(param)
        )
    }

    /**
     * 创建关机事件
     * @return JBStatisticEvent 关机类型事件对象
     */
    fun createShutdownEvent(): JBStatisticEvent {
        // The shutdown event takes no parameters.
        return JBStatisticEvent(
            generateEventId(),
            -1,  // k = -1：关机
            System.currentTimeMillis(),
            EVENT_SHUTDOWN
        )
    }

    /**
     * 创建指定时间的事件
     * @param eventName 事件名称
     * @param timestamp 事件时间戳
     * @param param 事件参数，可为null
     * @return JBStatisticEvent 事件对象
     */
    fun createEventAt(eventName: String, timestamp: Long, param: Map<String, String>?): JBStatisticEvent {
        // The caller supplies the time, so the event can be dated earlier than its creation; the
        // id still uses the current time.
        return JBStatisticEvent(
            generateEventId(),
            1,  // k = 1：事件
            timestamp,
            eventName,
            StatParamsBuilder.mapToJson(param)
        )
    }

    /**
     * 创建激活事件
     * @param timestamp 事件时间戳
     * @return JBStatisticEvent 激活类型事件对象
     */
    fun createActiveEvent(timestamp: Long): JBStatisticEvent {
        // kType 0 is the type that ActiveEventLimiter throttles.
        return JBStatisticEvent(
            generateEventId(),
            0, // k = 0：激活
            timestamp,
            EVENT_ACTIVE
        )
    }

    /**
     * 创建签约协议事件
     * @param orderCode 订单编号，可为null
     * @param param 事件参数，可为null
     * @return JBStatisticEvent 签约类型事件对象
     */
    fun createSignAgreeEvent(orderCode: String?, param: Map<String, String>?): JBStatisticEvent {
        // Sign and create agreement events share one JSON layout and differ only in the event
        // name.
        return JBStatisticEvent(
            generateEventId(),
            1,  // k = 1：事件
            System.currentTimeMillis(),
            EVENT_SIGN_AGREE,
            StatParamsBuilder.buildAgreementJson(orderCode, param)
        )
    }

    /**
     * 创建创建协议事件
     * @param orderCode 订单编号，可为null
     * @param param 事件参数，可为null
     * @return JBStatisticEvent 创建协议类型事件对象
     */
    fun createCreateAgreeEvent(orderCode: String?, param: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,  // k = 1：事件
            System.currentTimeMillis(),
            EVENT_CREATE_AGREE,
            StatParamsBuilder.buildAgreementJson(orderCode, param)
        )
    }

    /**
     * 创建订单事件
     * @param orderCode 订单编号，可为null
     * @param param 事件参数，可为null
     * @return JBStatisticEvent 创建订单类型事件对象
     */
    fun createOrderEvent(orderCode: String?, param: Map<String, String>?): JBStatisticEvent {
        // Order creation uses the simple order JSON, while paid events use the full
        // buildOrderJson.
        return JBStatisticEvent(
            generateEventId(),
            1,  // k = 1：事件
            System.currentTimeMillis(),
            EVENT_CREATE_ORDER,
            StatParamsBuilder.buildOrderJsonSimple(orderCode, param)
        )
    }

    /**
     * 创建支付完成事件
     * @param orderCode 订单编号，可为null
     * @param param 支付参数，可为null
     * @return JBStatisticEvent 支付完成类型事件对象
     */
    fun createPaidEvent(orderCode: String?, param: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,  // k = 1：事件
            System.currentTimeMillis(),
            EVENT_PAID,
            StatParamsBuilder.buildOrderJson(orderCode, param)
        )
    }

    /**
     * 创建通用事件
     * @param eventName 事件名称
     * @return JBStatisticEvent 通用类型事件对象
     */
    fun createEvent(eventName: String): JBStatisticEvent {
        // RetentionTracker builds its retention events here with kType 2, so they bypass the
        // active-event limit.
        return JBStatisticEvent(
            generateEventId(),
            2,  // k = 2：通用事件
            System.currentTimeMillis(),
            eventName
        )
    }
}
