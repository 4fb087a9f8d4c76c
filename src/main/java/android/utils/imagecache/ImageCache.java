package android.utils.imagecache;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageCache {
	/**
	 * 이미지를 loadng한다. resource를 mapping한 image 파일명 filePathString을 넘겨야한다.
	 */
	void displayImage(String filePathString, View view, int defaultImageId);

	<T extends View> void displayImageWithListener(String filePathString, T view, int defaultImageId, ImageCache.ImageLoadingListener<T> imageLoadingListener);

	/**
	 * Callbacks for a single load. isSameKey decides whether a view still refers to
	 * filePathString. An implementation that always returns false treats every view as holding a
	 * different key.
	 */
	interface ImageLoadingListener<T extends View> {
		/**
		 * 이미지 로딩이 끝난 후, 그 bitmap을 받는다.
		 * 
		 * @param filePathString
		 *            .thumbnail 이미지경로
		 * @param loadedBitmap
		 *            .loading완료된 비트맵
		 */
		void onLoadComplete(String filePathString, T view, Bitmap loadedBitmap);
		
		/**
		 * 이미지 로딩이 시작되고 ImageCache가 로딩을 취소 했을때 호출된다.
		 */
		void onLoadCancelled(String filePathString, T view);
		
		/**
		 * view가 참조하는 key가 filePathString과 같은지 여부를 리턴한다.
		 */
		boolean isSameKey(String filePathString, String view);
	}

	/**
	 * Declared abstract and public explicitly, although every interface method already is.
	 */
	public abstract <T extends View> void cancelDisplay(T view);

	public abstract void close();

	public abstract void loadImage(String filePathString, ImageLoadingListener<View> imageLoadingListener);

	public abstract Bitmap getBitmap(String filePathString);

	/**
	 * 해당 filePathString 이 가르키는 파일을 지운다.
	 */
	public abstract void remove(String filePathString);

}
