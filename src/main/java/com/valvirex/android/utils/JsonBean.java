/*
 * A province record that Android can pass between components as a Parcel. Each class writes its
 * fields and reads them back in the same order: JsonBean writes its name and then its city list,
 * and CityBean writes its name and then its district names. Both constructors read the fields in
 * exactly that order, so any field added must be written and read at the same position in both
 * places.
 */
package com.valvirex.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of province.json ({"name": ..., "city": [{"name": ..., "area": [...]}]}) with its
 * cities and their districts.
 */
public class JsonBean implements Parcelable {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean implements Parcelable {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

        /**
         * Reads in writeToParcel's order: the name first, then the district list.
         */
        protected CityBean(Parcel in) {
            name = in.readString();
            area = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeStringList(area);
        }

        @Override
        public int describeContents() {
            // 0 because neither class parcels file descriptors.
            return 0;
        }

        public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
            @Override
            public CityBean createFromParcel(Parcel in) {
                return new CityBean(in);
            }

            @Override
            public CityBean[] newArray(int size) {
                return new CityBean[size];
            }
        };
    }

    /**
     * Mirrors writeToParcel below; a field left null when written comes back null, so getCityList
     * can return null.
     */
    protected JsonBean(Parcel in) {
        name = in.readString();
        // Each city is rebuilt through CityBean.CREATOR, matching writeTypedList in writeToParcel.
        city = in.createTypedArrayList(CityBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate a JsonBean from a Parcel.
     */
    public static final Creator<JsonBean> CREATOR = new Creator<JsonBean>() {
        @Override
        public JsonBean createFromParcel(Parcel in) {
            return new JsonBean(in);
        }

        @Override
        public JsonBean[] newArray(int size) {
            return new JsonBean[size];
        }
    };
}
