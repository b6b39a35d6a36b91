/*
 * Lazily creates one shared instance, which keeps a SQLiteOpenHelper per database name and hands
 * out that helper's writable database. Both access methods are synchronized, so concurrent callers
 * share one helper per name.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlavan.punch.PunchApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's SQLite databases by name, one helper per name, and creates the tables the DAOs
 * in com.torlavan.punch.db.dao read and write.
 */
public class DatabaseManager {
    /**
     * Passed to every helper; SQLiteOpenHelper runs onCreate only when the database file is new.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseManager instance;

    /**
     * A helper is stored only once the application context exists, so a call made earlier retries
     * on the next call.
     */
    private final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();

    public static synchronized DatabaseManager getInstance() {
        if (instance == null)
            instance = new DatabaseManager();
        return instance;
    }

    /**
     * The writable database of that name, or null while there is no application context.
     */
    public synchronized SQLiteDatabase getDatabase(String name) {
        SQLiteOpenHelper helper = helpers.get(name);
        if (helper == null) {
            Context context = PunchApplication.getInstance();
            if (context == null)
                return null;
            helper = new PunchDatabaseHelper(context, name);
            helpers.put(name, helper);
        }
        // Opens or creates the file, running onCreate on first creation; the helper reuses the
        // open database on later calls.
        return helper.getWritableDatabase();
    }

    private static class PunchDatabaseHelper extends SQLiteOpenHelper {

        PunchDatabaseHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // NewUserGuideDao: one row per guide shown, create_at in seconds.
            db.execSQL("CREATE TABLE IF NOT EXISTS new_user_guide (guide_code INTEGER, create_at INTEGER)");
            // StorySearchKeywordsHistoryDao: one row per saved search, read newest first.
            db.execSQL("CREATE TABLE IF NOT EXISTS story_search_keywords_history (keywords TEXT, create_at INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
