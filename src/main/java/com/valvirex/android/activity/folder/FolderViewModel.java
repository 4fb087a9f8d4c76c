/*
 * Base view model exposing six Boolean LiveData fields through read-only getters. The fields are
 * declared but never assigned here, so each getter returns null until a subclass assigns it, and
 * calling observe on that result throws a NullPointerException.
 */
package com.valvirex.android.activity.folder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * 文件夹viewmodel 共享view状态。
 */
public abstract class FolderViewModel extends ViewModel {
    protected LiveData<Boolean> playEnabled;
    protected LiveData<Boolean> renameVisible;
    protected LiveData<Boolean> moreVisible;
    protected LiveData<Boolean> shareVisible;
    protected LiveData<Boolean> deleteVisible;
    protected LiveData<Boolean> fullscreen;

    public LiveData<Boolean> getPlayEnabled() {
        return playEnabled;
    }

    public LiveData<Boolean> getRenameVisible() {
        return renameVisible;
    }

    public LiveData<Boolean> getMoreVisible() {
        return moreVisible;
    }

    public LiveData<Boolean> getFullscreen() {
        return fullscreen;
    }

    public LiveData<Boolean> getShareVisible() {
        return shareVisible;
    }

    public LiveData<Boolean> getDeleteVisible() {
        return deleteVisible;
    }





}
