/*
 * Pairs an ImageParams with a mutable checked flag, so a list of images can track which entries
 * are selected while still being handled as a Resource. Parcel transport goes through Java
 * serialization: writeToParcel stores the whole object as one serializable value, and CREATOR
 * reads that value back and casts it. The two sides must stay symmetrical.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.Resource;

public class ContentImageParams implements Resource, Parcelable {
    private ImageParams imageParams;
    private boolean checked;

    public ContentImageParams(ImageParams imageParams, boolean checked) {
        this.imageParams = imageParams;
        this.checked = checked;
    }

    public ImageParams getImageParams() {
        return imageParams;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setImageParams(ImageParams imageParams) {
        this.imageParams = imageParams;
    }

    /**
     * Returns 0 for every instance, so the id cannot tell two image entries apart.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<ContentImageParams> CREATOR = new Parcelable.Creator<ContentImageParams>() {
        @Override
        public ContentImageParams createFromParcel(Parcel source) {
            return (ContentImageParams) source.readSerializable();
        }

        @Override
        public ContentImageParams[] newArray(int size) {
            return new ContentImageParams[size];
        }
    };
}
