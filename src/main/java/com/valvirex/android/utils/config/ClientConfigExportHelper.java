/*
 * Static entry points for exporting client configuration through a callback; exportConfig has an
 * empty body and resolveExportPath always returns null.
 */
package com.valvirex.android.utils.config;

import java.io.File;

public final class ClientConfigExportHelper {

    public static void exportConfig(ClientConfigExportCallback callback) {
    }

    public static String resolveExportPath(ClientConfigExportCallback callback, File file, String suffix) {
        return null;
    }
}
