/*
 * Drives a cache-then-network load and exposes each stage as a Resource2 through MediatorLiveData.
 * The constructor emits loading and watches loadFromDb; the first cached value goes to
 * shouldFetch, which either keeps re-emitting the cache as success or starts createCall. While the
 * call runs, the cache is re-emitted as loading. A parsed response is saved on the serial
 * executor, then the database is read again on the main thread and emitted as success with a page.
 * Every status is set with setValue, so the constructor must run on the main thread and the
 * network results are observed there.
 */
package com.valvirex.android.extension;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import app.http.observer.BusinessHttpObserver;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.HttpException;

/**
 * @Description: 实现资源的网络加载和缓存数据加载业务逻辑
 */
public abstract class NetworkBoundResource<ApiType, ResultType> extends MediatorLiveData<Resource2<ResultType>> {
    private static final String TAG = "h";
    private AppExecutors appExecutors;
    private String disposeKey;

    /**
     * Must be called on the main thread, since postLoading uses setValue; subscribers see loading
     * with null data before any cached value arrives.
     */
    public NetworkBoundResource(String disposeKey) {
        appExecutors = AppExecutors.getInstance();
        this.disposeKey = disposeKey;
        //在操作之前，首先添加LiveData，状态为loading
        postLoading(null);
        //从缓存中获取数据
        LiveData<ResultType> cachedSourceLiveData = loadFromDb();
        //获取成功，才执行回调处理缓存数据。
        addSource(cachedSourceLiveData, cachedSource -> onCachedResult(cachedSourceLiveData, cachedSource));
    }

    private void postLoading(ResultType cachedSource) {
        setValue(Resource2.loading(cachedSource));
    }

    private void postSuccess(ResultType cachedSource) {
        setValue(Resource2.success(cachedSource));
    }

    /**
     * Runs on the first cached value. dbSource is removed first because MediatorLiveData rejects
     * re-adding a source with a different observer, and both branches below add it again.
     */
    private void onCachedResult(LiveData<ResultType> dbSource, ResultType cachedSource) {
        //在执行新的逻辑之前，操作缓存成功，可以移除Db source
        removeSource(dbSource);
        //判断是否需要从网络拉取新的数据
        if (shouldFetch(cachedSource)) {
            fetchFromNetwork(dbSource);
        } else {
            //不需要网络请求，抛出成功控制
            addSource(dbSource, cachedValue -> postSuccess(cachedValue));
        }
    }

    private void fetchFromNetwork(final LiveData<ResultType> cached) {

        Observable<Object> call = createCall();

        //请求期间，缓存数据以loading状态发出
        addSource(cached, cachedSource -> postLoading(cachedSource));

        // The call subscribes on the io scheduler and delivers on the main thread, so each
        // callback below can call setValue and removeSource directly.
        call.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(disposeKey) {

                    private void emitPage(PageResult pageResult, ResultType newData) {
                        setValue(Resource2.successWithPage(newData, pageResult));
                    }

                    private void emitFromDb(PageResult pageResult) {
                        addSource(loadFromDb(), newData -> emitPage(pageResult, newData));
                    }

                    // Runs on the serial executor, so saveCallResult stays off the main thread;
                    // the database read is switched back to the main executor because addSource
                    // must be called there. The page comes from getPageResult, which returns null
                    // unless a subclass overrides it.
                    private void saveAndEmit(Object apiResult) {
                        saveCallResult(((ApiType) apiResult));
                        PageResult pageResult = getPageResult((ApiType) apiResult);
                        appExecutors.getMainExecutor().execute(() -> emitFromDb(pageResult));
                    }

                    @Override
                    public void onNext(Object t, boolean isJSON) {
                        //先移除掉cache，因为一会儿之后会重新请求db
                        removeSource(cached);

                        // Only a non-null JSON payload is parsed; anything else becomes an error.
                        // An exception from processResponse is caught and reported as a json
                        // format error.
                        if (isJSON && t != null) {
                            try {
                                ApiType response = processResponse(t);
                                if (response == null) {
                                    Log.i(TAG, "parseApiResponse == null");
                                    // Every error passes cached.getValue() as its data, so an error can
                                    // carry the last cached value.
                                    setValue(Resource2.error(cached.getValue(), "data parse error"));
                                } else {
                                    appExecutors.getSerialExecutor().execute(() -> saveAndEmit(response));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i(TAG, "parse Exception");
                                setValue(Resource2.error(cached.getValue(), "json format error"));
                            }
                        } else {
                            Log.i(TAG, "not json format");
                            setValue(Resource2.error(cached.getValue(), "data not json format"));
                        }
                    }

                    @Override
                    public void onHttpError(HttpException error, String responseBody, boolean isJSON) {
                        removeSource(cached);
                        // The raw response body becomes the error message.
                        setValue(Resource2.error(cached.getValue(), responseBody));
                    }

                    @Override
                    public void onException(Throwable error) {
                        removeSource(cached);
                        setValue(Resource2.error(cached.getValue(), error.getMessage()));
                    }
                });
    }


    protected PageResult getPageResult(ApiType apiResult) {
        return null;
    }

    @MainThread
    protected abstract Observable<Object> createCall();

    /**
     * 调用API数据之后，需要保存到数据库中
     *
     * @param apiResponse 数据创建且调用创建之后，会在IO线程中调用保存在本地，所以只允许在IO线程中调用
     */
    @WorkerThread
    protected abstract void saveCallResult(ApiType apiResponse);

    @MainThread
    protected abstract ApiType processResponse(Object response);

    /**
     * 从本地获取缓存进行比对
     */
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();


    /**
     * 从网络获取数据是否需要
     */
    @MainThread
    protected abstract boolean shouldFetch(ResultType data);

    public final LiveData<Resource2<ResultType>> asLiveData() {
        return this;
    }
}
