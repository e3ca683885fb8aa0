package rooh.com.learnlanguage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rooh.com.learnlanguage.dialog.Dialogs;

/**
 * Helpers for files, the network, messages and media that the dialogs, downloads and adapters
 * share.
 */
public class Utils {

    /**
     * The app's external files folder where there is one, else its internal files folder.
     */
    public static String getRootDirPath(Context context) {
        File external = context.getExternalFilesDir(null);
        return (external != null ? external : context.getFilesDir()).getAbsolutePath();
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * context must be an Activity: the snackbar shows on its content view.
     */
    public static void errorSnackBar(Context context, String message) {
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Extracts every entry of the zip, folders included, below targetDirectory, then closes the
     * download dialog.
     */
    public static void unzip(Context context, File zip, File targetDirectory) throws IOException {
        try (ZipInputStream input = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                File file = new File(targetDirectory, entry.getName());
                File directory = entry.isDirectory() ? file : file.getParentFile();
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new IOException("Cannot create " + directory);
                }
                if (!entry.isDirectory()) {
                    try (OutputStream output = new FileOutputStream(file)) {
                        copyStream(input, output);
                    }
                }
            }
        }
        if (Dialogs.downloadDialog != null) {
            Dialogs.downloadDialog.dismiss();
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }
    }

    /**
     * Deletes the recordings in the record folder. The downloads that the app keeps there, the
     * database, the audio zip and its folder, stay.
     */
    public static void deleteAllRecordedFile(Context context) {
        File[] files = new File(getRootDirPath(context) + "/" + Constants.RECORD_SAVE_FOLDER_NAME).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.equals(Constants.DOWNLOADED_DATABASE_NAME) && !name.equals(Constants.DOWNLOAD_AUDIO_FOLDER_NAME_ZIP)
                    && !name.equals(Constants.DOWNLOAD_AUDIO_FOLDER_NAME)) {
                file.delete();
            }
        }
    }

    /**
     * Opens a mail app with a new message to the feedback address.
     */
    public static void feedbackGmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.FEEDBACK_MAIL_ADDRESS));
        activity.startActivity(intent);
    }

    /**
     * Stops and releases the previous player. A null player is skipped, and one that already
     * released itself on completion can no longer say whether it plays.
     */
    public static void stopMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            // released already
        }
        mediaPlayer.release();
    }
}
