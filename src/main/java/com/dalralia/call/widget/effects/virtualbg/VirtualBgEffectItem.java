/*
 * Holds one background choice: its type, its image path, and the selected and enabled flags that
 * the adapter reads. mask joins type and path, for example "3-/dir/VirtualUserBgImage1700", and is
 * used to match a saved choice to a rebuilt item. Because of string concatenation, a null path
 * gives "0-null" for None.
 */
package com.dalralia.call.widget.effects.virtualbg;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 虚拟背景item
 */
public class VirtualBgEffectItem implements Serializable {

    public int bgType;

    public boolean curSelected;

    public String imgPath;

    public String mask;

    public boolean enabled = true;

    public VirtualBgEffectItem(String imgPath, int bgType, boolean curSelected) {
        this.imgPath = imgPath;
        this.curSelected = curSelected;
        this.bgType = bgType;
        this.mask = bgType + "-" + imgPath;
    }

    /**
     * Integer constants for the kinds of tile. None, Blur and Add carry no image path.
     */
    public @interface BgType {

        int TYPE_NONE = 0;

        int TYPE_BLUR = 1;

        int TYPE_LOCAL = 2;

        int TYPE_USER = 3;

        int TYPE_ADD = 4;

        int TYPE_CONFIG = 5;

    }

    /**
     * Builds the save model from an item. None (0) and Blur (1) keep their type, and every other
     * type becomes 2 with its image path. For example, a user image of type 3 gives 2, its path
     * and its size. The size is read from the file header alone, with no pixel decode, and stays 0
     * when no path is kept.
     */
    public static VirtualBackgroundSaveModel buildVirtualBackgroundSaveModel(VirtualBgEffectItem virtualBgEffectItem) {
        String imagePath = null;
        int filterType = virtualBgEffectItem.bgType == VirtualBgEffectItem.BgType.TYPE_NONE
                || virtualBgEffectItem.bgType == VirtualBgEffectItem.BgType.TYPE_BLUR ? virtualBgEffectItem.bgType : 2; // 0-默认1-模糊2-图片
        if (filterType != VirtualBgEffectItem.BgType.TYPE_NONE && filterType != VirtualBgEffectItem.BgType.TYPE_BLUR) {
            imagePath = virtualBgEffectItem.imgPath;
        }
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        VirtualBackgroundSaveModel virtualBackgroundSaveModel = new VirtualBackgroundSaveModel(filterType, imagePath, width, height);
        return virtualBackgroundSaveModel;
    }

}
