package core.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.data.model.MovieItem;

import java.util.ArrayList;

/**
 * The settings downloaded by the splash screen: key/value rows in kriesuz (Tipe = key,
 * IDIkeh = value; a key holds one value, saving it again replaces it) and the home tabs in tabtabs
 * (ngnuninooiiou = category id, txttab = tab title), kept in the order they were stored.
 */
public class AdConfig extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "settings.db";
    private static final int DATABASE_VERSION = 1;

    public AdConfig(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS kriesuz (Tipe TEXT PRIMARY KEY ON CONFLICT REPLACE, IDIkeh TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tabtabs (ngnuninooiiou TEXT, txttab TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored value of a setting, or "" when it has never been stored.
     */
    public String getValue(String key) {
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("kriesuz", new String[]{"IDIkeh"}, "Tipe = ?",
                new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return "";
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getValue(key));
    }

    public void save(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public void replace(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().replace(table, nullColumnHack, values);
    }

    public void clearSettings() {
        getWritableDatabase().delete("kriesuz", null, null);
    }

    public void clearTabs() {
        getWritableDatabase().delete("tabtabs", null, null);
    }

    /**
     * The stored tabs in stored order, each as a MovieItem holding the tab title and category id.
     */
    public ArrayList<MovieItem> getCategories() {
        ArrayList<MovieItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("tabtabs", new String[]{"ngnuninooiiou", "txttab"}, null,
                null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                MovieItem item = new MovieItem();
                item.setCategoryId(cursor.getInt(0));
                item.setTitle(cursor.getString(1));
                list.add(item);
            }
        }
        return list;
    }
}
