package app.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite films (table crankzr, one row per film, columns named after the detail page's
 * extras). The detail page writes it; core.data.storage.ItemDatabase reads the same file and table.
 */
public class FavoritesDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;

    public FavoritesDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS crankzr (unid TEXT, unmee TEXT, ratun TEXT, contun TEXT, yago TEXT, unthum TEXT, detum TEXT, descun TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String unid) {
        try (Cursor cursor = getReadableDatabase().query("crankzr", new String[]{"unid"}, "unid = ?",
                new String[]{unid}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void remove(String unid) {
        getWritableDatabase().delete("crankzr", "unid = ?", new String[]{unid});
    }

    public long insert(String table, ContentValues values, String nullColumnHack) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }
}
