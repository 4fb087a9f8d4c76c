/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and district, filled
 * from a JsonBean list passed in the arguments under "jsonData". onCreateView wires the pickers to
 * this fragment, loads them through initData and attaches the buttons. A province selection
 * reloads the city and district wheels, and a city selection reloads the district wheel. Confirm
 * reports names to OnRegionChooseListener, using first entries for wheels that have not fired,
 * then dismisses.
 */
package com.valvirex.android.utils.area;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.utils.JsonBean;

import java.util.ArrayList;
import java.util.List;

public class RegionPickerDialogFragment extends DialogFragment
        implements ProvicePicker.OnProviceSelectedListener
        , CityPicker.OnCitySelectedListener
        , DistrictPicker.OnDistrictSelectedListener {

    /**
     * Receives the three names chosen when the confirm button is pressed.
     */
    public interface OnRegionChooseListener {
        void onRegionChoose(String province, String city, String district);
    }

    /**
     * Read only in onCreateDialog, so showAnimation takes effect only when called before the
     * dialog is created.
     */
    private boolean mIsShowAnimation = true;
    protected Button mCancelButton;
    protected Button mDecideButton;
    private ProvicePicker mProvicePicker;
    private CityPicker mCityPicker;
    private DistrictPicker mDistrictPicker;
    private ArrayList<JsonBean> mJsonBeanArrayList;
    /**
     * Each flag is set by its wheel callback and cleared after a confirm that reached a listener;
     * while a flag is false, the confirm handler falls back to the first entry of the matching
     * list.
     */
    private boolean isWheelProvice;
    private boolean isWheelCity;
    private boolean isWheelDistrict;
    /**
     * These start at 0, so the confirm fallbacks index the first province and first city until
     * those wheels report a selection.
     */
    private int cityPosition;
    private int provicePosition;
    private int districtPosition;
    private String proviceName;
    private String cityName;
    private String districtName;
    private List<String> proviceList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> districtList = new ArrayList<>();
    private OnRegionChooseListener mRegionChooseListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_region, container);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments the list stays null and initData fails on its size() call, so
            // callers must supply a non-empty "jsonData" list.
            mJsonBeanArrayList = args.getParcelableArrayList("jsonData");
        }
        mProvicePicker = (ProvicePicker) v.findViewById(R.id.wheel_province);
        mProvicePicker.setOnProviceSelectedListener(this);
        mCityPicker = (CityPicker) v.findViewById(R.id.wheel_city);
        mCityPicker.setOnCitySelectedListener(this);
        mDistrictPicker = (DistrictPicker) v.findViewById(R.id.wheel_area);
        mDistrictPicker.setOnDistrictSelectedListener(this);
        mCancelButton = (Button) v.findViewById(R.id.btn_time_cancel);
        mDecideButton = (Button) v.findViewById(R.id.btn_time_decide);
        initData(mJsonBeanArrayList);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mRegionChooseListener != null) {
                    String provinceTP;
                    // Without a province selection, proviceName becomes the first province, which
                    // is the one the wheel starts on.
                    if (isWheelProvice) {
                        provinceTP = proviceName;
                    } else {
                        proviceName = proviceList.get(0);
                    }
                    String cityTP;
                    if (isWheelCity) {
                        cityTP = cityName;
                    } else {
                        // The city fallback takes the first city of the province at
                        // provicePosition; with no wheel moved, that is the first city of province
                        // 0.
                        List<JsonBean.CityBean> cityBeen = new ArrayList();
                        cityBeen = mJsonBeanArrayList.get(provicePosition).getCityList();
                        List<String> cityComponent = new ArrayList<>();
                        for (int j = 0; j < cityBeen.size(); j++) {
                            cityComponent.add(cityBeen.get(j).getName());
                        }
                        cityName = cityComponent.get(0);
                    }
                    String districtTP;
                    if (isWheelDistrict) {
                        districtTP = districtName;
                    } else {
                        // The district fallback reads the province wheel's live position together
                        // with the stored cityPosition, then takes that city's first district.
                        List<JsonBean.CityBean> cityBeen = new ArrayList<>();
                        List<String> district = new ArrayList<>();
                        cityBeen = mJsonBeanArrayList.get(mProvicePicker.getCurrentPosition()).getCityList();
                        district = cityBeen.get(cityPosition).getArea();
                        districtName = district.get(0);
                    }
                    mRegionChooseListener.onRegionChoose(proviceName, cityName, districtName);
                    // Clearing the flags makes the next confirm use fallbacks unless the wheels
                    // fire again; without a listener the flags are left as they were.
                    isWheelProvice = false;
                    isWheelCity = false;
                    isWheelDistrict = false;
                }
                dismiss();
            }
        });

        mProvicePicker.setSelectedItemTextSize(50);
        mProvicePicker.setCurtainColor(Color.WHITE);
        mCityPicker.setSelectedItemTextSize(50);
        mCityPicker.setCurtainColor(Color.WHITE);
        mDistrictPicker.setSelectedItemTextSize(50);
        mDistrictPicker.setCurtainColor(Color.WHITE);

        return v;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() requires the fragment to be attached when the dialog is built.
        final Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            //设置对齐方式与宽高
            final WindowManager.LayoutParams lp = window.getAttributes();
            // The window is pinned to the bottom at full width, and the content behind it is
            // dimmed to 0.35; FLAG_DIM_BEHIND is what makes dimAmount apply.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;//设置dialog背景灰色透明度
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Walks every province to fill proviceList and the flat city and district lists, then loads
     * the province wheel and shows the first province's cities and that first city's districts.
     */
    private void initData(ArrayList<JsonBean> jsonBeanArrayList) {
        for (int i = 0; i < mJsonBeanArrayList.size(); i++) {//遍历省份
            proviceList.add(mJsonBeanArrayList.get(i).getName());// 添加省份
            // A province with a null city list still adds its name but contributes no cities.
            if (mJsonBeanArrayList.get(i) == null || mJsonBeanArrayList.get(i).getCityList() == null) {
                continue;
            }
            for (int j = 0; j < mJsonBeanArrayList.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String cityName = mJsonBeanArrayList.get(i).getCityList().get(j).getName();
                cityList.add(cityName);//添加城市

                //如果城区的集合未null，意味着此城市下没有城区的集合
                if (mJsonBeanArrayList.get(i).getCityList().get(j).getArea() == null
                        || mJsonBeanArrayList.get(i).getCityList().get(j).getArea().size() == 0) {
                    // A city with a null or empty area list adds one empty string, so each city
                    // adds at least one entry to districtList.
                    districtList.add("");
                } else {
                    districtList.addAll(mJsonBeanArrayList.get(i).getCityList().get(j).getArea());//添加城市下所有区县
                }
            }
        }
        mProvicePicker.setDataList(proviceList);
        List<String> cityComponent = new ArrayList<>();
        // If the first province has no city list, the city and district wheels keep no data until
        // a province is selected.
        List<JsonBean.CityBean> cityBeen = mJsonBeanArrayList.get(0).getCityList();
        if (cityBeen != null) {
            for (int j = 0; j < cityBeen.size(); j++) {
                cityComponent.add(cityBeen.get(j).getName());
            }
            mCityPicker.setDataList(cityComponent);
            mCityPicker.setCurrentPosition(0);
            mDistrictPicker.setDataList(cityBeen.get(0).getArea());
        }
    }

    /**
     * Reloads the district wheel for the chosen city and resets it to the top. The city list comes
     * from the province wheel's current position: with the province wheel on 1 and city index 2,
     * it shows the districts of city 2 in province 1.
     */
    @Override
    public void onCitySelected(String city, int index) {
        isWheelCity = true;
        cityName = city;
        cityPosition = index;
        List<JsonBean.CityBean> cits = mJsonBeanArrayList.get(mProvicePicker.getCurrentPosition()).getCityList();
        mDistrictPicker.setDataList(cits.get(index).getArea());
        mDistrictPicker.setCurrentPosition(0);
    }

    @Override
    public void onDistrictSelected(String district, int index) {
        isWheelDistrict = true;
        districtName = district;
        districtPosition = index;
    }

    /**
     * Rebuilds the city wheel from the chosen province, resets it to 0 and loads the first city's
     * districts. A province with a null or empty city list returns early, so those wheels keep the
     * previous province's data while proviceName already names the new one.
     */
    @Override
    public void onProviceSelected(String provice, int index) {
        isWheelProvice = true;
        proviceName = provice;
        provicePosition = index;
        List<String> cityComponent = new ArrayList<>();
        List<JsonBean.CityBean> cityBeen = new ArrayList<>();
        cityBeen = mJsonBeanArrayList.get(index).getCityList();
        if (cityBeen == null || cityBeen.isEmpty()) {
            return;
        }
        for (int j = 0; j < cityBeen.size(); j++) {
            cityComponent.add(cityBeen.get(j).getName());
        }
        mCityPicker.setDataList(cityComponent);
        mCityPicker.setCurrentPosition(0);
        mDistrictPicker.setDataList(cityBeen.get(0).getArea());
        mDistrictPicker.setCurrentPosition(0);
    }


    /**
     * If this stays null, the confirm button only dismisses the dialog.
     */
    public void setOnRegionChooseListener(OnRegionChooseListener regionChooseListener) {
        this.mRegionChooseListener = regionChooseListener;
    }

    public void showAnimation(final boolean isShowAnimation) {
        mIsShowAnimation = isShowAnimation;
    }
}
