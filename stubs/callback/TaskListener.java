/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): hears a task's answer. */
package callback;

import com.ipaynow.plugin.core.task.dto.TaskMessage;

public abstract class TaskListener {
    public abstract void onSuccess(TaskMessage msg);

    public abstract void onError(TaskMessage msg);

    public abstract void onFailure(TaskMessage msg);

    public void onFinish(TaskMessage msg) {
    }
}
