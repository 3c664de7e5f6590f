package app.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.data.model.MovieItem;

import java.util.ArrayList;

/**
 * The favourite films (table crankzr, one row per film, columns named after the detail page's
 * extras). The detail page writes it; GridListActivity shows it.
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

    public void insert(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Every stored favourite, in the order they were added.
     */
    public ArrayList<MovieItem> getAllItems() {
        ArrayList<MovieItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("crankzr", new String[]{"unid", "unmee", "ratun", "contun",
                "yago", "unthum", "detum", "descun"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(film(cursor));
            }
        }
        return list;
    }

    /**
     * The film in the cursor's current row, whose first eight columns are unid, unmee, ratun,
     * contun, yago, unthum, detum and descun (the watched list's rows start the same way).
     */
    public static MovieItem film(Cursor cursor) {
        MovieItem item = new MovieItem();
        item.setId(cursor.getString(0));
        item.setTitle(cursor.getString(1));
        item.setRating(cursor.getString(2));
        item.setCountry(cursor.getString(3));
        item.setYear(cursor.getString(4));
        item.setThumbnail(cursor.getString(5));
        item.setDetail(cursor.getString(6));
        item.setDescription(cursor.getString(7));
        return item;
    }
}
