/*
 * Listener whose callbacks do nothing and whose isSameKey always returns false, for callers that
 * must pass a listener but ignore the events.
 */
package android.utils.imagecache;

import android.graphics.Bitmap;
import android.view.View;

public class EmptyImageLoadingListener<T extends View> implements ImageCache.ImageLoadingListener<T> {

	@Override
	public void onLoadComplete(String cacheKey, T view, Bitmap loadedBitmap) {
		
	}

	@Override
	public void onLoadCancelled(String filePathString, T view) {
		
	}

	@Override
	public boolean isSameKey(String filePathString, String view) {
		return false;
	}

}
