package com.valvirex.android.extension;

import androidx.lifecycle.p_2;

/**
 * @Description: 在后台串行线程中计算数据并post到LiveData
 */
public abstract class BackgroundLiveData<T> extends p_2<T> {
    /**
     * compute is queued on the shared serial executor, so it runs once per instance, after any
     * earlier serial tasks.
     */
    public BackgroundLiveData() {
        super();
        AppExecutors.getInstance().getSerialExecutor().execute(() -> runInBackground());
    }

    private void runInBackground() {
        T x = compute();
        m(x);
    }

    @Override
    protected void k() {
        super.k();
    }

    public abstract T compute();
}
