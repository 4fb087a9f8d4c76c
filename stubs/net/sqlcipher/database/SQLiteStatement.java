/*
 * Stand-in for SQLCipher's SQLiteStatement (net.zetetic:android-database-sqlcipher): hands each
 * call on to android.database.sqlite.SQLiteStatement.
 */
package net.sqlcipher.database;

/**
 * Only binds strings and longs and inserts; SQLCipher's class offers more.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}
