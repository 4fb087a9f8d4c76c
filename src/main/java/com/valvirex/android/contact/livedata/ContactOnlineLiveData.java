/*
 * Holds the presence result for a list of contact members. The constructor joins the members'
 * device ids into one string. If that string is non-empty, it starts an RxJava chain that queries
 * presence on the io scheduler and delivers the parsed ContactOnlineResponse on the main thread.
 * Otherwise it sets the value to null at once. HTTP errors and exceptions leave the value
 * unchanged.
 */
package com.valvirex.android.contact.livedata;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.jalrovik.net.manager.RestManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import callback.HttpCallback;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import retrofit2.HttpException;

public class ContactOnlineLiveData extends MutableLiveData<ContactOnlineResponse> {

    public ContactOnlineLiveData(List<DepartmentsMumber> members) {
        String hardDeviceIds = ContactUtils.getHardDeviceIds(members);
        if (!StringUtils2.isEmpty(hardDeviceIds)) {
            // The request is sent during construction, so it runs as soon as the object exists,
            // whether or not anything observes it.
            Observable.just(hardDeviceIds)
                    .flatMap(deviceIds -> requestOnlineStatus(deviceIds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<Object>("queryContactOnline") {
                        @Override
                        public void onNext(Object t, boolean isJsonResult) {
                            // Results that are not JSON are dropped, and the value is not updated.
                            if (isJsonResult) {
                                ContactOnlineResponse contactOnlineResponse = JsonUtils.fromJson(JsonUtils.toJson(t), ContactOnlineResponse.class);
                                ContactOnlineLiveData.this.setValue(contactOnlineResponse);
                            }
                        }

                        @Override
                        public void onHttpError(HttpException httpError, String errorData, boolean isJsonResult) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
        } else {
            // setValue asserts the main thread, so building this object off the main thread fails
            // when the members yield no device ids.
            setValue(null);
        }
    }

    /**
     * Called inside flatMap, so the presence query is created on the io scheduler chosen by
     * subscribeOn.
     */
    private static ObservableSource requestOnlineStatus(String deviceIds) throws Throwable {
        return RestManager.getInstance().queryPresence(deviceIds);
    }
}
