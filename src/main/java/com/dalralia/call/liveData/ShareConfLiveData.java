/*
 * Requests conference sharing data for a conference number and owner, and publishes the response
 * through setValue once the callback returns.
 */
package com.dalralia.call.liveData;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.manager.MeetingApiManager;

public class ShareConfLiveData extends MutableLiveData<ShareConfResponse> {

    public ShareConfLiveData(String confNumber, String ownerId) {
        if (TextUtils.isEmpty(confNumber)) {
            // There is no return here, so the request is still sent and its response later
            // replaces this null.
            setValue(null);
        }
        MeetingApiManager.getInstance().shareConference(confNumber, null, ownerId, null, response -> onShareConfLoaded(response));
    }

    /**
     * Typed Void so the lambda has a value to return.
     */
    private Void onShareConfLoaded(ShareConfResponse shareConfResponse) {
        setValue(shareConfResponse);
        return null;
    }

}
