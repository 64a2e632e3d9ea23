/*
 * Keeps favourite wallpaper URLs in a single SQLite table whose primary key is the URL, created on
 * first open. isFavourite reads through the readable database, while addFavourite and
 * removeFavourite write through the writable one. SQLiteOpenHelper supplies the database on each
 * call.
 */
package favourites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite wallpapers, one row per URL.
 */
public class FavouritesDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "favourites";

    public FavouritesDatabase(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String url) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url},
                null, null, null)) {
            // A match on the primary key yields at most one row, so finding a first row means the
            // URL is a favourite.
            return cursor.moveToFirst();
        }
    }

    public void addFavourite(String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        // Adding a URL that is already stored is ignored rather than failing, which leaves a
        // single row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavourite(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
