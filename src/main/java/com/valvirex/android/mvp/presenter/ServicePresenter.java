/*
 * Base for presenters that work through the bound ServiceAidl. setService stores it and
 * clearService drops it; subclasses read it through getService or the protected field.
 */
package com.valvirex.android.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.app.base.BasePresenter;

import api.ServiceAidl;

/**
 * 基于service的presenter
 *
 */
public abstract class ServicePresenter extends BasePresenter{

    protected ServiceAidl service;

    public ServicePresenter(Context context) {
        super(context);
    }

    public ServiceAidl getService() {
        return service;
    }

    public Activity getActivity() {
        // Casts the stored context to Activity, so the context must be one. Returns null when
        // there is no reference or it has been cleared.
        if(null != contextRef && contextRef.get() != null) {
            return (Activity) contextRef.get();
        }
        return null;
    }

    public Intent getIntent() {
        if(null != contextRef && contextRef.get() != null) {
            return ((Activity) contextRef.get()).getIntent();
        }
        return null;
    }

    public void setService(ServiceAidl service) {
        this.service = service;
    }

    /**
     * After this, getService returns null, and subclass null checks skip their calls.
     */
    public void clearService() {
        this.service = null;
    }
}
