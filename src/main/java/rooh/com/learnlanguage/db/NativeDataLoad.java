package rooh.com.learnlanguage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rooh.com.learnlanguage.dialog.Dialogs;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.Utils;

/**
 * Loads the downloaded database, which has more language columns, in place of the bundled one.
 */
public class NativeDataLoad {

    /**
     * Copies the download from the record folder over the app's database and closes the download
     * dialog.
     */
    public static void getDataBaseFromSdCard(Context context) {
        File downloaded = new File(Utils.getRootDirPath(context) + "/" + Constants.RECORD_SAVE_FOLDER_NAME + "/" + Constants.DOWNLOADED_DATABASE_NAME);
        File database = context.getDatabasePath(Constants.DATABASE_NAME);
        DatabaseAccessor.closeDB();
        try (InputStream input = new FileInputStream(downloaded); OutputStream output = new FileOutputStream(database)) {
            Utils.copyStream(input, output);
        } catch (IOException e) {
            Utils.errorSnackBar(context, "File processing error. Please try again");
            e.printStackTrace();
        }
        // The download carries its own version number. The open helper rebuilds the bundled
        // database whenever the stored version differs from DATABASE_VERSION, so the loaded file
        // takes that version.
        SQLiteDatabase loaded = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        loaded.setVersion(Constants.DATABASE_VERSION);
        loaded.close();
        DatabaseAccessor.initDB(context);
        if (Dialogs.downloadDialog != null) {
            Dialogs.downloadDialog.dismiss();
        }
    }
}
