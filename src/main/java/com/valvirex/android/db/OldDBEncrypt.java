/*
 * Replaces a database file with an encrypted copy under the same name. encrypt opens the file,
 * attaches a temporary file in the cache directory under the given password, and lets
 * sqlcipher_export copy everything into it. It then carries the schema version across, deletes the
 * original and renames the copy into its place. Nothing happens if no file exists under dbName.
 */
package com.valvirex.android.db;

import android.content.Context;
import android.log.L;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

public class OldDBEncrypt {

    public static void encrypt(Context context, String dbName, String password) throws IOException {

        File originalFile = context.getDatabasePath(dbName);
        if (originalFile.exists()) {
            File newFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
            SQLiteDatabase db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            L.i("DatabaseAccessor checkNeedLogin info:OldDBEncrypt  encrypt---------");
            db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    escapeSqlLiteral(newFile.getAbsolutePath()),
                    escapeSqlLiteral(password)));

            db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            db.rawExecSQL("DETACH DATABASE encrypted;");
            // The version is read before closing and then set on the copy, so the copy keeps the
            // same schema version.
            int version = db.getVersion();
            db.close();
            SQLiteDatabase db2 = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, SQLiteDatabase.OPEN_READWRITE);
            db2.setVersion(version);
            db2.close();
            originalFile.delete();
            newFile.renameTo(originalFile);
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
