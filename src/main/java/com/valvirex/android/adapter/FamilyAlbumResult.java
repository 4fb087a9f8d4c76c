/*
 * Bundles a family's album list with two optional special albums so the whole set can pass between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must write and
 * read the same three values in the same order: the list, the homeless album, then the cmr album.
 */
package com.valvirex.android.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.FamilyAlbum;

import java.util.ArrayList;
import java.util.List;

public class FamilyAlbumResult implements Parcelable{

    public final List<FamilyAlbum> albums;
    public final FamilyAlbum homelessAlbum;
    public final FamilyAlbum cmrAlbum;



    /**
     * 构造函数
     */
    public FamilyAlbumResult(List<FamilyAlbum> albums, FamilyAlbum homelessAlbum,FamilyAlbum CMRVod) {
        this.albums = albums;
        this.homelessAlbum = homelessAlbum;
        this.cmrAlbum = CMRVod;
    }

    public int getAlbumCount(){
        // Each present special album counts as one; for example three albums with a homeless album
        // and no cmr album gives 3 + 1 + 0 = 4.
        return (albums == null ? 0 : albums.size()) +( homelessAlbum == null ? 0 : 1)+( cmrAlbum == null ? 0 : 1);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(albums);
        dest.writeParcelable(homelessAlbum,flags);
        dest.writeParcelable(cmrAlbum,flags);
    }

    public static final Creator<FamilyAlbumResult> CREATOR = new Creator<FamilyAlbumResult>() {
        @Override
        public FamilyAlbumResult createFromParcel(Parcel source) {
            // Using this class's loader lets the parcel resolve FamilyAlbum objects when
            // unparceling.
            ClassLoader loader = FamilyAlbumResult.class.getClassLoader();
            ArrayList<FamilyAlbum> albums = source.readArrayList(loader);
            FamilyAlbum homelessAlbum = source.readParcelable(loader);
            FamilyAlbum cmrVod = source.readParcelable(loader);
            return new FamilyAlbumResult(albums,homelessAlbum,cmrVod);
        }

        @Override
        public FamilyAlbumResult[] newArray(int size) {
            return new FamilyAlbumResult[size];
        }
    };

}
