/*
 * Resolves the logged-in user's department member record. With a login user, it first queries the
 * local database on the serial executor. It falls back to the user-info REST call when no usable
 * row is found or when there is no login user. The database path publishes with postValue, and the
 * REST path calls setValue on the main thread.
 */
package com.dalralia.call.liveData;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.UserInfoForCall;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.net.manager.RestManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import callback.HttpCallback;

import retrofit2.HttpException;

public class UserDepartmentLiveData extends MutableLiveData<DepartmentsMumber> {

    public UserDepartmentLiveData(DatabaseAccessor databaseAccessor) {
        // Without a login user, the database is skipped and the request starts straight away on
        // the calling thread.
        UserProfile loginUser = databaseAccessor.getLoginUser();
        if (loginUser != null) {
            AppExecutors.getInstance().getSerialExecutor().execute(() -> loadMemberFromDatabase(databaseAccessor, loginUser));
        } else {
            loadUserInfo();
        }
    }

    /**
     * Builds a member from the response data, copying only hide, phone, call number, name and
     * mail. Any parse failure, including a null userInfoForCall or data, is caught and yields
     * setValue(null). A non-JSON response yields nothing.
     */
    private void loadUserInfo() {
        RestManager.getInstance().loadUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>("loadUserInfo") {
                    @Override
                    public void onException(Throwable throwable) {
                        UserDepartmentLiveData.this.setValue(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJson) {
                        UserDepartmentLiveData.this.setValue(null);
                    }

                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        if (isJson) {
                            try {
                                String json = JsonUtils.toJson(obj);
                                UserInfoForCall userInfoForCall = JsonUtils.fromJson(json, UserInfoForCall.class);
                                UserInfoForCall.DataEntity data = userInfoForCall.data;
                                DepartmentsMumber mumber = new DepartmentsMumber();
                                mumber.setHide(data.getHide());
                                mumber.setPhone(data.getPhone());
                                mumber.setCallNum(data.getCallNum());
                                mumber.setName(data.getName());
                                mumber.setEmail(data.getMail());
                                UserDepartmentLiveData.this.setValue(mumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                                UserDepartmentLiveData.this.setValue(null);
                            }
                        }
                    }
                });
    }

    private void loadMemberFromDatabase(DatabaseAccessor databaseAccessor, UserProfile loginUser) {
        // The member id is the login user's numeric id as a string. Only the first matching row is
        // used.
        List<DepartmentsMumber> members = databaseAccessor.queryMembersByMemberId(String.valueOf(loginUser.getId()));
        if(members != null && members.size() > 0) {
            DepartmentsMumber member = members.get(0);
            // A row is accepted unless its hide value is "PHONE" with an empty call number. For
            // example, hide "PHONE" with call number "" falls through to the network, while hide
            // "PHONE" with a non-empty number is posted.
            if(!"PHONE".equals(member.getHide())) {
                postValue(member);
            }else if("PHONE".equals(member.getHide()) && !TextUtils.isEmpty(member.getCallNum())){
                postValue(member);
            }else {
                // The request is started from the main executor rather than the serial worker
                // thread.
                AppExecutors.getInstance().getMainExecutor().execute(() -> loadUserInfo());
            }
        }else{
            AppExecutors.getInstance().getMainExecutor().execute(() -> loadUserInfo());
        }
    }
}
