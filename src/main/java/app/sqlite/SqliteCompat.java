package app.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Wraps API 28 {@link SQLiteCursor} features behind a
 * {@link Build.VERSION#SDK_INT} guard.
 */
public final class SqliteCompat {

    private SqliteCompat() {
        // no instances
    }

    /**
     * Sets or clears the SQLite cursor's forward-only mode.
     */
    public static void setForwardOnly(@NonNull SQLiteCursor cursor,
                                      boolean forwardOnly) {
        // Below API 28 this does nothing, and the cursor is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cursor.setFillWindowForwardOnly(forwardOnly);
        }
    }
}
