// Stand-in for the Huawei HMF task API (not served by any registry): the completed task the other stand-ins return.
package com.huawei.hmf.tasks;

/**
 * A task that is complete from the start, with either a result or an exception. Listeners run at
 * once, on the thread that adds them, so callers waiting on them are always answered.
 */
public final class CompletedTask<TResult> extends Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> CompletedTask<T> success(T result) {
        return new CompletedTask<>(result, null);
    }

    public static <T> CompletedTask<T> failure(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception");
        }
        return new CompletedTask<>(null, exception);
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException("task failed", exception);
        }
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (listener != null && exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (listener != null && exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener) {
        if (listener != null) {
            // A listener for a supertype of TResult only reads the task, so it may see this one.
            ((OnCompleteListener<TResult>) listener).onComplete(this);
        }
        return this;
    }
}
