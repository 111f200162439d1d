/*
 * Completes a TaskCompletionSource from an operation's outcome. A success status sets the result;
 * any other status sets an ApiException carrying that status.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes the caller's task with an operation's result, or fails it with the Status. */
final class OperationCallback<ResultT> implements ResultCallback<ResultT> {
    private final TaskCompletionSource<ResultT> taskSource;

    OperationCallback(AuthOperation<ResultT, ?> operation, TaskCompletionSource<ResultT> taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public void onResult(ResultT result, Status status) {
        if (status.isSuccess()) {
            taskSource.setResult(result);
        } else {
            // The whole Status is wrapped, so callers can read its status code from the
            // ApiException.
            taskSource.setException(new ApiException(status));
        }
    }
}
