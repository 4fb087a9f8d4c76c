/*
 * Turns a list of dial numbers into call URL info: it encodes each non-empty number, posts them in
 * one REST request and publishes the parsed result. The request runs on the io scheduler and
 * delivers on the main thread, so every setValue here runs on the main thread. Empty input,
 * exceptions and HTTP errors all publish null.
 */
package com.dalralia.call.liveData;

import android.log.L;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrovik.net.manager.RestManager;

import android.utils.DpUtils;

import app.json.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

import retrofit2.HttpException;

public class CallUrlLiveData extends MutableLiveData<List<CallUrlInfoRestData>> {

    public CallUrlLiveData(List<AddMoreDataModel> dataModels) {
        // Holds each number after DpUtils.encode, in the same order as dataModels.
        List<String> bytesList = new ArrayList<>();
        for (AddMoreDataModel model: dataModels) {
            String dialNumber = model.getDialNumber();
            // Null or empty dial numbers are skipped, so two models with one empty number send a
            // single string.
            if(!TextUtils.isEmpty(dialNumber)){
                String vcnumberBase64 = DpUtils.encode(dialNumber.getBytes());
                bytesList.add(vcnumberBase64);
            }
        }
        int size = bytesList.size();
        if (size == 0) {
            // setValue is synchronous and must run on the main thread, so this constructor must be
            // called there.
            setValue(null);
        } else {
            RestManager.getInstance().postNemoPhoneCallUrlV2(bytesList.toArray(new String[size]), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<Object>("QueryCallUrlLiveData") {
                        // Exceptions and HTTP errors both end in setValue(null), the same result as empty
                        // input.
                        @Override
                        public void onException(Throwable throwable) {
                            CallUrlLiveData.this.setValue(null);
                        }

                        @Override
                        public void onHttpError(HttpException e, String msg, boolean isJson) {
                            CallUrlLiveData.this.setValue(null);
                        }

                        @Override
                        public void onNext(Object obj, boolean isJson) {
                            // A non-JSON response sets no value, so observers keep waiting.
                            if(isJson){

                                JsonParser jsonParser = new JsonParser();
                                JsonArray jsonArray = null;
                                // The response is re-serialized and must parse as a JSON array.
                                // Gson's getAsJsonArray throws for any other shape.
                                jsonArray = jsonParser.parse(JsonUtils.toJson(obj)).getAsJsonArray();
                                L.i("AddMore","getCallUrlInfos.result : "+jsonArray);
                                Gson gson = new Gson();
                                List<CallUrlInfoRestData> callUrlInfoRestDataList = new ArrayList<>();
                                // Each array element is mapped to one CallUrlInfoRestData, keeping
                                // the response order.
                                for (JsonElement jsonElement:
                                        jsonArray) {
                                    callUrlInfoRestDataList.add(gson.fromJson(jsonElement,CallUrlInfoRestData.class));
                                }
                                CallUrlLiveData.this.setValue(callUrlInfoRestDataList);
                            }
                        }
                    });
        }
    }

}
