/*
 * Holds a connection-test setting (an address, a timeout and two optional nested beans) and lets
 * it pass between Android components as a Parcelable. The outer class and TestDataBean parcel
 * themselves by writing the whole object through Java serialization, so every object reachable
 * from ConnectTest must stay Serializable. RetryDataBean also has a field-by-field Parcel form,
 * but when it is nested inside ConnectTest it travels inside the serialized graph instead.
 * Defaults are an empty address, a zero timeout and null nested beans.
 */
package com.jalrovik.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConnectTest implements Parcelable, Serializable {
    private String addr = "";
    private int timeout = 0;
    /**
     * Null until setTestDataBean is called; toString then prints it as null, and the same holds
     * for accessories.
     */
    private TestDataBean test = null;
    private RetryDataBean accessories = null;

    public RetryDataBean getAccessories() {
        return accessories;
    }

    public String getAddr() {
        return addr;
    }

    public TestDataBean getTestDataBean() {
        return test;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setAccessories(RetryDataBean accessories) {
        this.accessories = accessories;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setTestDataBean(TestDataBean test) {
        this.test = test;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "ConnectTest{" +
                "addr='" + addr + '\'' +
                ", timeout=" + timeout +
                ", testDataBean=" + this.test +
                ", accessories=" + accessories +
                '}';
    }

    /**
     * Single-string result holder whose only constructor is protected, so code outside its package
     * and subclasses obtains instances through CREATOR or deserialization.
     */
    public static class TestDataBean implements Parcelable, Serializable {
        String result = "";

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "TestDataBean{" +
                    "result='" + result + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes this object through Java serialization, so createFromParcel must read it back
            // with readSerializable and cast.
            dest.writeSerializable(this);
        }

        protected TestDataBean() {
        }

        public static final Creator<TestDataBean> CREATOR = new Creator<TestDataBean>() {
            @Override
            public TestDataBean createFromParcel(Parcel source) {
                return (TestDataBean) source.readSerializable();
            }

            @Override
            public TestDataBean[] newArray(int size) {
                return new TestDataBean[size];
            }
        };
    }

    public static class RetryDataBean implements Parcelable, Serializable {
        int retry_duration;
        int retry_count;

        public int getRetry_count() {
            return retry_count;
        }

        public int getRetry_duration() {
            return retry_duration;
        }

        public void setRetry_count(int retry_count) {
            this.retry_count = retry_count;
        }

        public void setRetry_duration(int retry_duration) {
            this.retry_duration = retry_duration;
        }

        @Override
        public String toString() {
            return "RetryDataBean{" +
                    "retry_duration=" + retry_duration +
                    ", retry_count=" + retry_count +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes duration then count; the Parcel constructor reads them in the same order, and
            // swapping either side would exchange the two values.
            dest.writeInt(this.retry_duration);
            dest.writeInt(this.retry_count);
        }

        /**
         * Only constructor of this bean; it must consume exactly the two ints writeToParcel wrote,
         * in the same order.
         */
        protected RetryDataBean(Parcel in) {
            this.retry_duration = in.readInt();
            this.retry_count = in.readInt();
        }

        public static final Creator<RetryDataBean> CREATOR = new Creator<RetryDataBean>() {
            @Override
            public RetryDataBean createFromParcel(Parcel source) {
                return new RetryDataBean(source);
            }

            @Override
            public RetryDataBean[] newArray(int size) {
                return new RetryDataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object into the Parcel, nested TestDataBean and RetryDataBean
        // included, which is why both implement Serializable.
        dest.writeSerializable(this);
    }

    protected ConnectTest(Parcel in) {
    }

    public static final Creator<ConnectTest> CREATOR = new Creator<ConnectTest>() {
        @Override
        public ConnectTest createFromParcel(Parcel source) {
            // The cast assumes the Parcel slot holds a ConnectTest written by writeToParcel; any
            // other serialized type fails with ClassCastException.
            return (ConnectTest) source.readSerializable();
        }

        @Override
        public ConnectTest[] newArray(int size) {
            return new ConnectTest[size];
        }
    };
}
