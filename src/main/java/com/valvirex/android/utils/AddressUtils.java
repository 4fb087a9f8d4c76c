/*
 * Loads a province, city and district hierarchy from province.json once, on a worker thread, and
 * delivers it through the Handler. The constructor posts MSG_LOAD_DATA; the handler starts one
 * thread running initJsonData, which parses the JSON into JsonBean objects, flattens the names
 * into three lists and posts MSG_LOAD_SUCCESS, whose handler passes those lists to the
 * GetRegionData listener. The listener has to be registered before that message is handled, or it
 * is not called. initAddress keeps one shared instance.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class AddressUtils {

    /**
     * The first Context passed to initAddress is kept for the life of the instance; later calls
     * get the same object whatever Context they pass.
     */
    private static AddressUtils addressManager;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;
    private SelectAddress selectAddress;
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Context context;
    private String provice;
    private String city;
    private String distict;
    private GetRegionData mGetRegionData;
    private ArrayList<String> proviceListData = new ArrayList<>();
    private ArrayList<String> cityListData = new ArrayList<>();
    private ArrayList<String> districtListData = new ArrayList<>();
    private ArrayList<JsonBean> mJsonBeanArrayList = new ArrayList<>();
    private boolean isLoaded = false;


    /**
     * mHandler is already built here because field initializers run before the constructor body,
     * so the message can be posted at once.
     */
    public AddressUtils(Context context) {
        this.context = context;
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 单例初始化
     */
    public static AddressUtils initAddress(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (addressManager == null) {
            synchronized (AddressUtils.class) {
                if (addressManager == null) {
                    addressManager = new AddressUtils(context);
                }
            }
        }
        return addressManager;

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread building this object,
     * so construction must happen on a thread that has one, such as the main thread; success is
     * then reported on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 解析数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    if (mGetRegionData != null) {
                        mGetRegionData.getRegionData(proviceListData, cityListData, districtListData, mJsonBeanArrayList);
                    }
                    break;

                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };

    /**
     * Runs on the worker thread and only appends, so the lists stay flat: cities of all provinces
     * in order, and per city either all its areas or one empty string. For province A with cities
     * X (areas p, q) and Y (no areas) the result is provinces [A], cities [X, Y], districts [p, q,
     * ""].
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // options1Items and mJsonBeanArrayList both refer to this same parsed list.
        mJsonBeanArrayList = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            proviceListData.add(jsonBean.get(i).getName());
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            if (jsonBean.get(i) != null) {
                if (jsonBean.get(i).getCityList() != null) {
                    for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市

                        String CityName = jsonBean.get(i).getCityList().get(c).getName();
                        cityListData.add(CityName);
                        if (jsonBean.get(i).getCityList().get(c).getArea() != null && jsonBean.get(i).getCityList().get(c).getArea().size() != 0) {


                            districtListData.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                        } else {
                            districtListData.add("");
                        }

                    }
                }
            }
        }
        // Sent even when parseData failed, so the listener then receives whatever entries were
        // parsed, possibly none.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<String> getCityListData() {
        return cityListData;
    }

    public ArrayList<String> getDistrictListData() {
        return districtListData;
    }

    public ArrayList<String> getProviceListData() {
        return proviceListData;
    }

    /**
     * Dropping pending messages keeps a late MSG_LOAD_SUCCESS from reaching the listener; the
     * worker thread itself keeps running until parsing ends.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each array element is turned back into JSON text and mapped to a JsonBean by Gson; on any
     * exception the entries parsed so far are returned and MSG_LOAD_FAILED is posted.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    public void setCityListData(ArrayList<String> cityListData) {
        this.cityListData = cityListData;
    }

    public void setDistrictListData(ArrayList<String> districtListData) {
        this.districtListData = districtListData;
    }

    public void setGetRegionData(GetRegionData getRegionData) {
        mGetRegionData = getRegionData;
    }

    public void setProviceListData(ArrayList<String> proviceListData) {
        this.proviceListData = proviceListData;
    }

    public void setSelectAddress(SelectAddress selectAddress) {
        this.selectAddress = selectAddress;
    }

    /**
     * setSelectAddress must be called first; the three names are passed on unchanged.
     */
    public void showAddressDialog(String provice, String city, String distict) {
        selectAddress.showAddress(provice, city, distict);
    }

    public interface SelectAddress {
        void showAddress(String provice, String city, String distict);
    }

    public interface GetRegionData {
        void getRegionData(ArrayList<String> proviceList, ArrayList<String> cityList, ArrayList<String> districtList, ArrayList<JsonBean> optionsItems);
    }
}
