/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): runs one request of a channel. */
package channel;

import com.ipaynow.plugin.conf.code.FUNCODE_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;

public interface PayChannel {
    TaskMessage execute(FUNCODE_CODE funcode, String... params);
}
