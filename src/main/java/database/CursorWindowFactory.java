/*
 * Builds a CursorWindow with the constructor the running Android version offers. API 28 and up use
 * windowSizeBytes, API 15 to 27 take only the name and use the system default size, and older
 * versions use neither.
 */
package database;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CursorWindowFactory {
    private CursorWindowFactory() {
    }

    @NonNull
    public static CursorWindow createCursorWindow(@Nullable String name, long windowSizeBytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new CursorWindow(name, windowSizeBytes);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return new CursorWindow(name);
        }

        return new CursorWindow(false /* localWindow */);
    }
}
