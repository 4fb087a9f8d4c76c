/*
 * Holds the effect screen's UI state as LiveData, so the activity and the fragments that request
 * it with the activity as owner share one instance. The state covers the selected tab, slider
 * progress, seekbar visibility, whether effects are hidden for comparison, a buried point value
 * and a permission flag.
 */
package com.dalralia.call.widget.effects;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.BuriedPoint;

public class EffectViewModel extends ViewModel {

    private final MutableLiveData<Integer> progressData = new MutableLiveData<>();
    /**
     * The tab starts at 0, and seekbar visibility and hidden state start false; progress, buried
     * point and permission data start with no value.
     */
    private final MutableLiveData<Integer> selectedTabData = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> filterSeekbarVisibleData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> effectHiddenData = new MutableLiveData<>(false);
    public final MutableLiveData<BuriedPoint.ValueBean> buriedPointData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> permissionRequestedData = new MutableLiveData<>();

    public int getSelectedTab() {
        // Falls back to 0 when no value is set; SpecialEffectsFragment still clamps the result to
        // its tab count.
        return selectedTabData.getValue() == null ? 0 : selectedTabData.getValue();
    }


    public int getProgress() {
        // Progress has no initial value, so this returns 0 until setProgress is called.
        return progressData.getValue() == null ? 0 : progressData.getValue();
    }

    public LiveData<Integer> getProgressData() {
        return progressData;
    }

    public LiveData<Boolean> getEffectHiddenData() {
        return effectHiddenData;
    }


    public LiveData<Boolean> getFilterSeekbarVisibleData() {
        return filterSeekbarVisibleData;
    }

    public BuriedPoint.ValueBean getBuriedPoint() {
        return buriedPointData.getValue();
    }

    public boolean isEffectHidden() {
        return effectHiddenData.getValue() != null && effectHiddenData.getValue();
    }

    public void setSelectedTab(int tab) {
        // LiveData requires setValue on the main thread, and each setter delivers the new value to
        // active observers right away.
        selectedTabData.setValue(tab);
    }

    public void setProgress(int progress) {
        progressData.setValue(progress);
    }

    public void setEffectHidden(boolean hidden) {
        effectHiddenData.setValue(hidden);
    }

    public void setFilterSeekbarVisible(boolean visible) {
        filterSeekbarVisibleData.setValue(visible);
    }

    public void setPermissionRequested(boolean requested) {
        permissionRequestedData.setValue(requested);
    }

    public void setBuriedPoint(BuriedPoint.ValueBean bean) {
        buriedPointData.setValue(bean);
    }


    public LiveData<Boolean> getPermissionRequestedData() {
        return permissionRequestedData;
    }
}
