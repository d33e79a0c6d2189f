// Stand-in for Play services' RuntimeExecutionException (play-services-tasks, AAR only): thrown by
// Task.getResult() when the task failed.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
