// Stand-in for the AppGallery Connect Remote Configuration SDK (not served by any registry): the task of a fetch.
package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** A fetch under way: listeners added before it completes run when it does, on the thread that completes it. */
final class FetchTask extends Task<ConfigValues> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private ConfigValues result;
    private Exception exception;

    void complete(ConfigValues result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            complete = true;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private Task<ConfigValues> whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                waiting.add(listener);
                return this;
            }
        }
        listener.run();
        return this;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized ConfigValues getResult() {
        if (!complete || exception != null) {
            throw new IllegalStateException(complete ? "fetch failed" : "fetch not complete", exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public Task<ConfigValues> addOnSuccessListener(OnSuccessListener<? super ConfigValues> listener) {
        return whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    @Override
    public Task<ConfigValues> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    @Override
    public Task<ConfigValues> addOnCompleteListener(OnCompleteListener<? super ConfigValues> listener) {
        return whenComplete(() -> ((OnCompleteListener<ConfigValues>) listener).onComplete(this));
    }
}
