/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): hears a request's answer. */
package request;

import com.ipaynow.plugin.core.task.dto.TaskMessage;

public interface RequestCallback {
    void onResult(TaskMessage message);
}
