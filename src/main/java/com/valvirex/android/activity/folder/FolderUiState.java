/*
 * Holds observable state for a folder list screen as MutableLiveData flags and counters that
 * subclasses write and screens read. The constructor gives dialogShowing, saveEnabled, viewType,
 * currentPage and pageSize starting values and leaves every other field without a value, so
 * observers of those fields get no callback until something sets them. Only six fields have
 * LiveData getters; the others are reached through subclasses or the package.
 */
package com.valvirex.android.activity.folder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.MobileApplication;

import network.NetworkUtils;

public abstract class FolderUiState {
    /**
     * Created at declaration rather than in the constructor, but like the fields below it starts
     * without a value.
     */
    protected MutableLiveData<Boolean> loading = new MutableLiveData<>();

    protected MutableLiveData<Boolean> empty;
    //网络连接成败
    protected MutableLiveData<Boolean> networkConnected;

    protected MutableLiveData<Boolean> refreshing;

    protected MutableLiveData<Boolean> editable;

    protected MutableLiveData<Boolean> dialogShowing;

    protected MutableLiveData<Boolean> saveEnabled;

    protected MutableLiveData<Integer> totalCount;

    protected MutableLiveData<Integer> pageCount;

    protected MutableLiveData<Boolean> hasMore;

    protected MutableLiveData<Integer> pageSize;

    protected MutableLiveData<Integer> viewType;

    protected MutableLiveData<Integer> currentPage;



    public FolderUiState() {
        empty = new MutableLiveData<>();
        networkConnected = new MutableLiveData<>();
        refreshing = new MutableLiveData<>();
        editable = new MutableLiveData<>();
        dialogShowing = new MutableLiveData<>();
        // dialogShowing and saveEnabled start false. The other defaults below are viewType 0,
        // currentPage 1 and pageSize 10.
        dialogShowing.setValue(false);

        saveEnabled = new MutableLiveData<>();
        saveEnabled.setValue(false);

        totalCount = new MutableLiveData<>();
        pageCount = new MutableLiveData<>();
        hasMore = new MutableLiveData<>();

        viewType = new MutableLiveData<>();
        viewType.setValue(0);

        currentPage = new MutableLiveData<>();
        currentPage.setValue(1);

        pageSize = new MutableLiveData<>();
        pageSize.setValue(10);

    }

    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getEditable() {
        return editable;
    }

    public LiveData<Boolean> getEmpty() {
        return empty;
    }

    public LiveData<Boolean> getNetworkConnected() {
        return networkConnected;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Only reports loss: when the device is offline networkConnected becomes false, and when
     * online the method leaves the current value as it is, so nothing here sets it back to true.
     * It uses setValue, so it must be called on the main thread.
     */
    public void checkNetwork(){
        if (!NetworkUtils.isNetworkConnected(MobileApplication.getContext())){
            networkConnected.setValue(false);
        }
    }
}
