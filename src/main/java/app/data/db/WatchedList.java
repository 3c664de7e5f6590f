/*
 * Keeps one row per started film in watchedzz. Each row holds the film's details plus a resume
 * window and resume position, both stored as text. Every read goes through read(), which builds
 * the film from the row's first eight columns with FavoritesDb.film and then adds the two resume
 * fields. Rows are never deduplicated here: insert adds a new row on each call, and update
 * rewrites every row that has the given unid.
 */
package app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.storage.FavoritesDb;
import core.data.model.MovieItem;

import java.util.ArrayList;

/**
 * The films the player has started (table watchedzz), with the window and position to resume
 * from. Home's "Recent Watched" tab lists them; the player reads and saves the resume point.
 */
public class WatchedList extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "watched.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * The order of these columns matters: the first eight must match what FavoritesDb.film reads,
     * and read() takes the resume window from index 8 and the resume position from index 9.
     */
    private static final String[] COLUMNS = {"unid", "unmee", "ratun", "contun", "yago", "unthum",
            "detum", "descun", "reswindow", "resposition"};

    public WatchedList(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS watchedzz (unid TEXT, unmee TEXT, ratun TEXT, contun TEXT, yago TEXT, unthum TEXT, detum TEXT, descun TEXT, reswindow TEXT, resposition TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All watched films, the most recently added first.
     */
    public ArrayList<MovieItem> getAll() {
        // Ordered by rowid descending, so the row inserted last comes first.
        return read(null, null, "rowid DESC");
    }

    public boolean hasItems() {
        try (Cursor cursor = getReadableDatabase().query("watchedzz", new String[]{"unid"}, null,
                null, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    public boolean isWatched(String unid) {
        // All rows for unid are read just to test for any, so a film inserted twice is still one
        // answer.
        return !getWatched(unid).isEmpty();
    }

    public void insert(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Updates the rows of the film unid (the player passes a null whereClause).
     */
    public void update(String table, ContentValues values, String unid, String whereClause) {
        // whereClause is not used; the rows to update are chosen only by unid, and every row with
        // that unid is changed.
        getWritableDatabase().update(table, values, "unid = ?", new String[]{unid});
    }

    public ArrayList<MovieItem> getWatched(String unid) {
        return read("unid = ?", new String[]{unid}, "rowid");
    }

    private ArrayList<MovieItem> read(String selection, String[] args, String orderBy) {
        ArrayList<MovieItem> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("watchedzz", COLUMNS, selection, args,
                null, null, orderBy)) {
            while (cursor.moveToNext()) {
                MovieItem item = FavoritesDb.film(cursor);
                item.setResumeWindow(cursor.getString(8));
                item.setResumePosition(cursor.getString(9));
                list.add(item);
            }
        }
        return list;
    }
}
