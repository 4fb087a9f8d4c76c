/*
 * Wraps Glide behind one shared instance: getInstance returns the object held by a nested holder
 * class, and each load call starts a new Glide request that loads the string source into the given
 * ImageView.
 */
package com.jalrovik.util.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 处理图片, load, 暂未处理圆角, crop
 */
public class ImageLoader {

	private ImageLoader() {
	}
	
	public static ImageLoader getInstance() {
		return InstanceHolder.get();
	}
	
	private static class InstanceHolder {
		private static final ImageLoader instance = new ImageLoader();
		static ImageLoader get() {
			return instance;
		}
	}
	
	public void load(Context context, String source, ImageView target) {
		Glide.with(context).load(source).into(target);
	}
	
	/**
	 * Glide shows placeholderId while the request runs and errorId if it fails; the RequestOptions
	 * are built fresh on every call.
	 */
	public void load(Context context, String source, ImageView target, @DrawableRes int placeholderId, @DrawableRes int errorId) {
		Glide.with(context).load(source).apply(new RequestOptions().error(errorId).placeholder(placeholderId)).into(target);
	}

}
