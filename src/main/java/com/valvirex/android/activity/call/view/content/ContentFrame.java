/*
 * Holds one frame of shared content: its metadata and a map from slice name to that slice's bytes.
 * checkValid confirms that each slice named in the metadata has bytes in the map. The copy
 * constructor builds new metadata through InternalContentFrameMetadata's copy constructor and
 * shallow-clones the map, so the byte arrays stay shared. clone() copies only the references to
 * both fields.
 */
package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

public class ContentFrame implements Serializable, Cloneable {


    private static final long serialVersionUID = 2901564874409054563L;

    private InternalContentFrameMetadata metadata;
    private HashMap<String, byte[]> data;

    public ContentFrame() {
    }

    public void setMetadata(InternalContentFrameMetadata meta) {
        this.metadata = meta;
    }

    public void setData(HashMap<String, byte[]> data) {
        this.data = data;
    }

    public InternalContentFrameMetadata getMetadata() {
        return metadata;
    }

    public HashMap<String, byte[]> getData() {
        return data;
    }

    /**
     * 检测数据的有效性：每个切片都要有对应的数据
     */
    public boolean checkValid() {
        if (metadata == null || metadata.getSlices() == null) {
            return false;
        }
        // The values of the metadata's slice map are the keys into data. With slices {0:"a",
        // 1:"b"} and data holding only "a", the check returns false. An empty slice map returns
        // true.
        Collection<String> sliceNames = metadata.getSlices().values();
        for (String sliceName : sliceNames) {
            byte[] image = data.get(sliceName);
            if (image == null) {
                return false;
            }

        }

        return true;
    }


    @Override
    public String toString() {
        return "ContentFrame [metadata=" + metadata + ", data=" + data + "]";
    }

    public ContentFrame(ContentFrame other) {
        metadata = new InternalContentFrameMetadata(other.getMetadata());
        // HashMap.clone is shallow: the copy has its own map, but its keys and byte arrays are the
        // same objects as in the source.
        data = (HashMap<String, byte[]>) other.getData().clone();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies the field references, so the clone shares its metadata and data map
        // with this frame.
        return super.clone();
    }
}
