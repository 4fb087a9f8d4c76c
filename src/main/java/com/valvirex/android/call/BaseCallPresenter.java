package com.valvirex.android.call;

import api.ServiceAidl;

/**
 * Base of the presenters that serve a call screen: they follow the screen's lifecycle and talk to
 * the app service once the screen hands it over.
 */
public abstract class BaseCallPresenter {

    /**
     * Null until the screen is bound to the service, and again after onDestroy.
     */
    protected ServiceAidl service;

    public void setService(ServiceAidl service) {
        this.service = service;
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        service = null;
    }
}
