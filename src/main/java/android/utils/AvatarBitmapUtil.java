package android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Builds the device avatars that AvatarCache shows: the avatar drawn into its place on a status
 * background image.
 */
public class AvatarBitmapUtil {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A copy of the background drawable backgroundResId with the avatar drawn into avatarRect.
     */
    public static Bitmap mergeAvatar(Context context, int backgroundResId, Rect avatarRect, Bitmap avatar) {
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), backgroundResId);
        Bitmap merged = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(merged).drawBitmap(avatar, null, avatarRect, null);
        return merged;
    }
}
