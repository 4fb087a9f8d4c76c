/*
 * Supplies data-binding adapters. loadImage builds Glide RequestOptions from whichever attributes
 * are bound, then loads the image into the ImageView. toVisibility turns booleans bound to
 * visibility into View constants.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingConversion;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageBindingAdapters {


    /**
     * With requireAll false, any subset of these attributes may be bound, and each one left
     * unbound arrives as null.
     */
    @BindingAdapter(value = {
            "image", "imageRadius", "imageCircle",
            "placeholder", "error"
    }, requireAll = false)
    public static void loadImage(ImageView view, Object imageUrl,
                                 Float imageRadius, Boolean imageCircle,
                                 @DrawableRes Integer placeholder, @DrawableRes Integer error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        }
        if (error != null) {
            options = options.error(error);
        }
        // Checking for null before unboxing keeps an unbound imageCircle from throwing.
        if (imageCircle != null && imageCircle) {
            options = options.circleCrop();
        }
        if (imageRadius != null) {
            // intValue truncates the radius, so 8.7f becomes an 8-pixel corner; the second
            // argument is a margin of 0.
            options = options.transform(new RoundedCornersTransformation(imageRadius.intValue(), 0));
        }
        // imageUrl goes straight to load(Object), so any model type that Glide can load is
        // accepted, not only URL strings.
        Glide.with(view.getContext())
                .asDrawable()
                .load(imageUrl)
                .apply(options)
                .into(view);


    }

    // boolean 类型自动转换为 visibility 的 int 值
    @BindingConversion
    public static int toVisibility(boolean visible) {
        // false maps to GONE rather than INVISIBLE, so a hidden view takes no layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

}
