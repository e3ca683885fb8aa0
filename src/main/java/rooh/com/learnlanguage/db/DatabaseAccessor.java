/*
 * Keeps one static SQLite connection that every query method reads. initDB closes any earlier
 * connection and opens a writable one through a private open helper. The helper builds the tables
 * from a SQL asset on first creation, and drops and rebuilds them when the stored version is lower
 * than DATABASE_VERSION. The queries go through three helpers: queryList maps each row with a
 * RowReader, queryInt reads one integer, and phraseColumn reads one column of one phrase.
 */
package rooh.com.learnlanguage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import rooh.com.learnlanguage.model.Alphabet;
import rooh.com.learnlanguage.model.Language;
import rooh.com.learnlanguage.model.Phrase;
import rooh.com.learnlanguage.utils.Constants;

/**
 * Static access to the app's database. initDB opens it, creating it on first start from the SQL
 * file in the assets; the other methods read the connection that initDB opened last.
 */
public class DatabaseAccessor {

    private static final String DATABASE_SQL_ASSET = "learnChinese.sql";
    /**
     * Null before initDB and after closeDB. NativeDataLoad closes it before overwriting the file
     * and calls initDB again afterwards.
     */
    private static SQLiteDatabase database;

    public static void initDB(Context context) {
        closeDB();
        database = new DatabaseOpenHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * Closes the connection, for example before the database file is replaced.
     */
    static void closeDB() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static int getMinId(String categoryId) {
        // An aggregate always returns one row. For a category with no phrases, MIN is NULL, and
        // reading it as an int gives 0 rather than queryInt's own fallback.
        return queryInt("SELECT MIN(id) FROM " + Constants.PHRASE_TABLE_NAME + " WHERE category_id = ?", categoryId);
    }

    public static int getMaxId(String categoryId) {
        return queryInt("SELECT MAX(id) FROM " + Constants.PHRASE_TABLE_NAME + " WHERE category_id = ?", categoryId);
    }

    /**
     * The phrase in the learner's language.
     */
    public static String getQuizQuestion(int id) {
        return phraseColumn(Constants.SELECTED_LANGUAGE_CODE, id);
    }

    /**
     * The phrase in Chinese.
     */
    public static String getQuizOption(int id) {
        return phraseColumn(Constants.NATIVE_LANGUAGE_CODE, id);
    }

    /**
     * Reads the same column as getQuizQuestion: the phrase in the selected language.
     */
    public static String getQuizOptionForSound(int id) {
        return phraseColumn(Constants.SELECTED_LANGUAGE_CODE, id);
    }

    /**
     * The name of the phrase's raw sound resource.
     */
    public static String getQuizQuestionSound(int id) {
        return phraseColumn("sound", id);
    }

    /**
     * Column names compare without regard to case, as SQLite compares them.
     */
    public static boolean existsColumnInTable(String table, String column) {
        // LIMIT 0 fetches no rows but still reports the column names, so only the schema is read.
        // The table name is concatenated into the SQL, so it must be a plain table name.
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            for (String name : cursor.getColumnNames()) {
                if (name.equalsIgnoreCase(column)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static ArrayList<Phrase> getCategories() {
        return queryList("SELECT id, english, image FROM category ORDER BY id", null,
                cursor -> new Phrase(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
    }

    /**
     * Each phrase of the category as its Chinese text and its text in the learner's language.
     */
    public static ArrayList<String[]> getPhrases(String categoryId) {
        // The column names are concatenated because SQL parameters bind values, not identifiers. A
        // selected code that has no column in the phrase table makes the query fail with a
        // no-such-column error, and existsColumnInTable can check for this first.
        return queryList("SELECT " + Constants.NATIVE_LANGUAGE_CODE + ", " + Constants.SELECTED_LANGUAGE_CODE
                        + " FROM " + Constants.PHRASE_TABLE_NAME + " WHERE category_id = ? ORDER BY id", new String[]{categoryId},
                cursor -> new String[]{cursor.getString(0), cursor.getString(1)});
    }

    public static ArrayList<Language> getLanguages() {
        // There is no ORDER BY, so the languages come in whatever order SQLite returns them.
        return queryList("SELECT name, image, code FROM language", null,
                cursor -> new Language(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
    }

    public static ArrayList<Alphabet> getAlphabets() {
        return queryList("SELECT word, pronounce, audio FROM alphabet ORDER BY id", null,
                cursor -> new Alphabet(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
    }

    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    /**
     * The cursor closes on every path, and a query with no rows gives an empty list, not null.
     */
    private static <T> ArrayList<T> queryList(String sql, String[] arguments, RowReader<T> rowReader) {
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, arguments)) {
            while (cursor.moveToNext()) {
                rows.add(rowReader.read(cursor));
            }
        }
        return rows;
    }

    private static int queryInt(String sql, String argument) {
        try (Cursor cursor = database.rawQuery(sql, new String[]{argument})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static String phraseColumn(String column, int id) {
        try (Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + Constants.PHRASE_TABLE_NAME + " WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            // Null when no phrase has the id.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Creates the tables and their rows from the SQL asset, one statement per ";" at a line's end.
     * A new DATABASE_VERSION builds the bundled database anew.
     */
    private static class DatabaseOpenHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseOpenHelper(Context context) {
            super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The "\A" delimiter makes next() return the whole asset as one string. The split then
            // cuts at each ';' followed by any whitespace up to a line break. For example,
            // "A;\n\nB;\n" gives "A" and "B". A ';' at a line's end inside a statement would
            // therefore also cut it.
            try (Scanner scanner = new Scanner(context.getAssets().open(DATABASE_SQL_ASSET), "UTF-8")) {
                for (String statement : scanner.useDelimiter("\\A").next().split(";\\s*\\n")) {
                    // Whitespace-only pieces, such as text after the last statement, are skipped.
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so the IOException is wrapped, and
                // the open in initDB fails with it.
                throw new IllegalStateException("Cannot read " + DATABASE_SQL_ASSET, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the four tables the queries read and rebuilds them from the asset, so the
            // rebuilt file holds only what the asset creates.
            for (String table : new String[]{"category", Constants.PHRASE_TABLE_NAME, "language", "alphabet"}) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }
}
