/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its channels; none reaches a payment server, so each answers unpaid. */
package factory;

import com.ipaynow.plugin.conf.code.SERVICE_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;

import channel.PayChannel;
import task.PaymentTask;

public final class ChannelFactory {
    public static PayChannel create(PaymentTask task, SERVICE_CODE serviceCode) {
        return (funcode, params) -> {
            TaskMessage message = new TaskMessage();
            message.funcode = funcode;
            message.service_code = serviceCode;
            message.errorCode = "PE002";
            message.respMsg = "未支付";
            return message;
        };
    }
}
