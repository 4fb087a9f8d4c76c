package com.valvirex.android.extension;

import androidx.lifecycle.MutableLiveData;

/**
 * @Description: 在后台串行线程中计算数据并post到LiveData
 */
public abstract class BackgroundLiveData<T> extends MutableLiveData<T> {
    /**
     * compute is queued on the shared serial executor, so it runs once per instance, after any
     * earlier serial tasks. It is queued from the main thread, once the subclass and its owner
     * have set the fields that compute reads.
     */
    public BackgroundLiveData() {
        super();
        AppExecutors.getInstance().getMainExecutor().execute(() -> AppExecutors.getInstance().getSerialExecutor().execute(() -> runInBackground()));
    }

    private void runInBackground() {
        T x = compute();
        postValue(x);
    }

    @Override
    protected void onActive() {
        super.onActive();
    }

    public abstract T compute();
}
