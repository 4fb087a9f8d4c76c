/*
 * Pairs an ImageParams with a checked flag so a list can track which images are selected, and lets
 * the pair cross a Parcel. writeToParcel stores the whole object with writeSerializable and
 * CREATOR reads it back with readSerializable and a cast, so the two must change together or
 * unparceling breaks.
 */
package com.valvirex.android.business.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.business.ImageParams;
import com.valvirex.android.rest.model.Resource;

public class ContentImageParams implements Resource,Parcelable {

    public static final Creator<ContentImageParams> CREATOR = new Creator<ContentImageParams>() {
        @Override
        public ContentImageParams createFromParcel( Parcel source ) {

            // The result is a new instance rebuilt from the serialized form, not the one that was
            // written, so later flag changes on one never reach the other.
            return (ContentImageParams)source.readSerializable();
        }

        @Override
        public ContentImageParams[] newArray( int size ) {

            return new ContentImageParams[size];
        }
    };

    private ImageParams imageParams;

    private boolean checked;

    /**
     * 构造
     */
    public ContentImageParams(ImageParams imageParams, boolean checked){
        this.imageParams=imageParams;
        this.checked=checked;
    }

    @Override
    public long getId(){
        // Every instance reports id 0.
        return 0;
    }

    /**
     * <p morn>获取 图片参数</p>
     *
     * @return 返回 图片参数
     */
    public ImageParams getImageParams(){
        return imageParams;
    }

    /**
     * <p morn>是否选中</p>
     *
     * @return 返回 是否选中
     */
    public boolean isChecked(){
        return checked;
    }

    /**
     * <p morn>设置 是否选中</p>
     *
     * @param checked 要设置的 是否选中
     */
    public void setChecked(boolean checked){
        this.checked=checked;
    }

    /**
     * set image bean
     */
    public void setImageParams(ImageParams imageParams){
        this.imageParams=imageParams;
    }

    /**
     * {@code Parcelable.writeToParcel } method
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }
}
