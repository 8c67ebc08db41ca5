/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): takes a task's answer. */
package handler;

import com.ipaynow.plugin.core.task.dto.TaskMessage;

public interface ResultHandler {
    void handle(TaskMessage message);
}
