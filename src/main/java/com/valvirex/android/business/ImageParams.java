/*
 * Immutable description of an image, holding its width, height, path, orientation and type, that
 * can be passed through an Android Parcel. Parcelling writes the whole object as one serialized
 * value and the CREATOR reads it back with a cast, so the two sides must stay symmetric.
 */
package com.valvirex.android.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.Resource;

public class ImageParams  implements Resource, Parcelable {
    public final int w;
    public final int h;
    public final String path;
    public final int orientation;
    public final String type;

    public ImageParams(int w, int h, String path, int orientation, String type) {
        this.w = w;
        this.h = h;
        this.path = path;
        this.orientation = orientation;
        this.type = type;
    }

    @Override
    public long getId() {
        // Always 0, so every instance reports the same id.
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
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the object with writeSerializable rather than field by field. createFromParcel
        // depends on this and casts the value it reads.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<ImageParams> CREATOR = new Parcelable.Creator<ImageParams>() {
        @Override
        public ImageParams createFromParcel(Parcel source) {
            // Reads the value written by writeToParcel and casts it. A value of any other type
            // would throw ClassCastException.
            return (ImageParams) source.readSerializable();
        }

        @Override
        public ImageParams[] newArray(int size) {
            return new ImageParams[size];
        }
    };
}
