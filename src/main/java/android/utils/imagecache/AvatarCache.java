/*
 * Shows avatar images in ImageView widgets by scaling a source image and passing it to
 * AvatarBitmapUtil.mergeAvatar with a status id and a frame Rect, then saving the result as a PNG
 * under a "nemoavatar" cache directory. The three public display methods each read four dimension
 * resources into a Rect and pick a file-name prefix before calling displayAvatar. displayAvatar
 * reuses a saved file when it exists and holds more than 100 bytes. Otherwise the image loader
 * fetches the source, the merge and save run on the RxJava io scheduler, and the saved file is
 * loaded on the main thread. init must run before any display call, because it sets cacheDir and
 * imageLoader. viewKeys keeps the last path requested per view, so late results for an earlier
 * path are dropped.
 */
package android.utils.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.mobileapp.utils.R;
import android.os.Environment;
import android.util.Log;
import android.utils.AvatarBitmapUtil;
import android.utils.DpUtils;
import android.utils.StreamUtil;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class AvatarCache {
	private static final String TAG = "j";
	/**
	 * Each prefix keeps the merged files of one avatar style apart, so one source path can have a
	 * big, alt and member file side by side.
	 */
	private static final String MEMBER_AVATAR_PREFIX = "nemo_avatar_member_";
	private static final String BIG_AVATAR_PREFIX = "nemo_avatar_big_";
	private static final String SMALL_AVATAR_PREFIX = "nemo_avatar_small_";
	private static final String AVATAR2_PREFIX = "nemo_avatar2_";

	/**
	 * Created once in the static initializer, but it still needs init(Context) before use.
	 */
	private static AvatarCache INSTANCE;
	static {
		INSTANCE = new AvatarCache();
	}

	private AvatarCache() {
	}

	/**
	 * The hash is written in decimal and may carry a minus sign, e.g. "-1234"; paths with equal
	 * hash codes get the same file name.
	 */
	private static String hashKey(String filePathString) {
		return filePathString.hashCode() + "";
	}

	/**
	 * Returns null when the file cannot be opened or decoded, since every exception is swallowed;
	 * the stream is closed in finally either way.
	 */
	private static Bitmap decodeBitmapFile(String path) {
		Bitmap bitmap = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(fileInputStream);
		} catch (Exception e) {

		} finally {
			if (fileInputStream != null) {
				StreamUtil.closeQuietly(fileInputStream);
			}
		}
		return bitmap;
	}

	public static AvatarCache getInstance() {
		return INSTANCE;
	}

	private ImageLoader imageLoader;
	private File cacheDir;
	/**
	 * Weak keys let views that are no longer referenced drop out of the map. The value is the last
	 * path requested for that view.
	 */
	private Map<View, String> viewKeys = new WeakHashMap<View, String>();

	/**
	 * Uses the external cache dir when storage is mounted, else the internal one; mkdir creates
	 * only the last directory level.
	 */
	public void init(Context context) {
		String state = Environment.getExternalStorageState();
		File baseCacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			baseCacheDir = context.getExternalCacheDir();
		} else {
			baseCacheDir = context.getCacheDir();
		}
		cacheDir = new File(baseCacheDir, "nemoavatar");
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * With no entry, isViewBoundTo compares the path with null and returns false, so a pending
	 * merge for this view is never shown.
	 */
	public <T extends View> void unbindView(T view) {
		viewKeys.remove(view);
	}

	public void displayBigAvatar(final Context context, final String filePathString, final ImageView view, final int statusId, final int defaultImageId) {
		
		Resources r = context.getResources();
		final int left = r.getDimensionPixelSize(R.dimen.nemo_avatar_left);
		final int top = r.getDimensionPixelSize(R.dimen.nemo_avatar_top);
		final int right = r.getDimensionPixelSize(R.dimen.nemo_avatar_right);
		final int bottom = r.getDimensionPixelSize(R.dimen.nemo_avatar_bottom);
		
		Rect rect = new Rect(left, top, right, bottom);
		
		displayAvatar(BIG_AVATAR_PREFIX, context, filePathString, view, defaultImageId, statusId, rect);
	}
	
	/**
	 * Works like displayBigAvatar but uses the avatar2 dimensions and prefix.
	 */
	public void displayAltAvatar(
			final Context context,
			final String filePathString,
			final ImageView view,
			final int statusId,
			final int defaultImageId) {
		Resources r = context.getResources();
		
		final int left = r.getDimensionPixelSize(R.dimen.nemo_avatar2_left);
		final int top = r.getDimensionPixelSize(R.dimen.nemo_avatar2_top);
		final int right = r.getDimensionPixelSize(R.dimen.nemo_avatar2_right);
		final int bottom = r.getDimensionPixelSize(R.dimen.nemo_avatar2_bottom);
		
		Rect rect = new Rect(left, top, right, bottom);
		displayAvatar(AVATAR2_PREFIX, context, filePathString, view, defaultImageId, statusId, rect);
	}
	
	/**
	 * Works like displayBigAvatar but uses the member dimensions and prefix.
	 */
	public void displayMemberAvatar(
			final Context context,
			final String filePathString,
			final ImageView view,
			final int statusId,
			final int defaultImageId) {
		Resources r = context.getResources();
		
		final int left = r.getDimensionPixelSize(R.dimen.nemo_member_avatar_left);
		final int top = r.getDimensionPixelSize(R.dimen.nemo_member_avatar_top);
		final int right = r.getDimensionPixelSize(R.dimen.nemo_member_avatar_right);
		final int bottom = r.getDimensionPixelSize(R.dimen.nemo_member_avatar_bottom);
		
		Rect rect = new Rect(left, top, right, bottom);
		displayAvatar(MEMBER_AVATAR_PREFIX, context, filePathString, view, defaultImageId, statusId, rect);
	}

	private void displayAvatar(
			final String prefix,
			final Context context,
			final String filePathString,
			final ImageView view,
			final int defaultImageId,
			final int statusId,
			final Rect bitmapRect) {
		
		// The binding is recorded before the empty check, so a later callback for an older path
		// fails isViewBoundTo even when the default image is shown.
		viewKeys.put(view, filePathString);
		// An empty path shows the default resource and writes no cache file.
		if(DpUtils.isEmpty(filePathString)) {
			imageLoader.loadResource(view, defaultImageId);
			return;
		}

		// Example: prefix nemo_avatar_big_ and hash 12345 give <cacheDir>/nemo_avatar_big_12345.
		final String cachedAvatarFilePath = cacheDir.getAbsolutePath() + File.separator + prefix
				+ hashKey(filePathString);

		File file = new File(cachedAvatarFilePath);
		// A file of 100 bytes or less, or no file at all, takes the load-and-merge path, which
		// rewrites the file.
		if (file.exists() && file.length() > 100) {
			imageLoader.loadImage(cachedAvatarFilePath, view);
		} else {
			imageLoader.loadImageWithPlaceholderAndListener(filePathString, view, defaultImageId, new RequestListener<Bitmap>() {

				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					// This is the loader's own cached copy of the source, read here only for the
					// bounds decode below.
					final String originAvatarFilePath = imageLoader.getCachedFilePath(filePathString);
					// merge on a background scheduler, then show the saved file on the main thread
					Observable.just(0).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
						.map(integer -> {
							// Example: a Rect of (4, 4, 60, 60) gives a 56 x 56 scale target.
							int width = bitmapRect.right - bitmapRect.left;
							int height = bitmapRect.bottom - bitmapRect.top;

							BitmapFactory.Options options = new BitmapFactory.Options();
							// With inJustDecodeBounds set, only the image size goes into options
							// and no pixels are allocated.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(originAvatarFilePath, options);

							Bitmap canvasBackgroundBm = null;
							try {
								Bitmap scaledAvatarBm = AvatarBitmapUtil.scaleBitmap(resource, width, height);
								canvasBackgroundBm = AvatarBitmapUtil.mergeAvatar(context, statusId, bitmapRect, scaledAvatarBm);
								// The file is written before the bitmap is emitted, so the
								// main-thread loadImage call finds the merged image on disk.
								AvatarCache.saveBitmapFile(cachedAvatarFilePath, canvasBackgroundBm);
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "merge nemo avatar occured exception. e: " + e);
							}
							// Null when scaling or merging throws. The stream then ends in the error
							// handler and the view stays as it is.
							return canvasBackgroundBm;
						})
						.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(bitmap -> setAvatarBitmap(cachedAvatarFilePath, view, bitmap),
								throwable -> Log.e(TAG, "merge nemo avatar failed. e: " + throwable));

					// Returning false lets Glide set the source image into the view, so it shows
					// until the merged file replaces it.
					return false;
				}

				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					// No merge is tried on failure; false leaves the error handling to Glide.
					return false;
				}

				// The binding check stops a reused view from showing the merged avatar of a path
				// it no longer shows.
				private void setAvatarBitmap(final String cachedAvatarFilePath, final ImageView view, final Bitmap canvasBackgroundBm) {
					// bitmap이 merge가 되지 않아 null로 들어오면, 아무 것도 보여주지 않는다.
					if(canvasBackgroundBm != null && isViewBoundTo(filePathString, viewKeys, view)) {
						imageLoader.loadImage(cachedAvatarFilePath, view);
					}
				}
			});
		}
	}

    /**
     * ImageView에 이미 다른 이미지가 표시되었는지 판단할때 사용한다.
     */
    static boolean isViewBoundTo(final String filePathString, final Map<View, String> viewKeys, final View view) {
        // bindKey is null when the view has no binding, so the result is true only when the last
        // requested path equals filePathString.
        final String bindKey = viewKeys.get(view);
        return filePathString.equals(bindKey);
    }

    /**
	 * filePath에 bm을 data로 이미지파일을 저장한다.
	 */
	private static void saveBitmapFile(String filePath, Bitmap bm) {
		// Overwrites any existing file. Only FileNotFoundException is caught here, so other
		// exceptions reach the caller, whose catch in displayAvatar handles them. The quality
		// value has no effect for lossless PNG.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "cannot createRoundedRectBitmapFile", e);
		} finally {
			if (null != fos) {
				StreamUtil.closeQuietly(fos);
			}

		}
	}
}
