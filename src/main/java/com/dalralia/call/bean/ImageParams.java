/*
 * Immutable description of one image: its width, height, file path, orientation and a type string,
 * all set once in the constructor through public final fields. It is a Resource whose getId always
 * returns 0. It crosses Parcel boundaries as a single serialized value, as ContentImageParams
 * does, so the reading side must cast back to ImageParams.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.Resource;

public class ImageParams implements Resource, Parcelable {
    /**
     * Callers read these public final fields directly because there are no getters. Nothing checks
     * that w and h are positive or that path is non-null.
     */
    public final int w;
    public final int h;
    public final String path;
    public final int orientation;
    public final String type;

    public ImageParams(int w, int h, String path,int orientation,String type) {
        this.w = w;
        this.h = h;
        this.path = path;
        this.orientation = orientation;
        this.type = type;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String toString() {
        return "ImageParams{" +
                "w=" + w +
                ", h=" + h +
                ", path='" + path + '\'' +
                ", orientation=" + orientation +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<ImageParams> CREATOR = new Parcelable.Creator<ImageParams>() {
        @Override
        public ImageParams createFromParcel(Parcel source) {
            return (ImageParams) source.readSerializable();
        }

        @Override
        public ImageParams[] newArray(int size) {
            return new ImageParams[size];
        }
    };
}
