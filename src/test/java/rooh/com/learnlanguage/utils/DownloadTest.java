/*
 * Robolectric tests for the database and audio downloads. They point the links in Constants at a
 * local HttpServer that serves bytes from a map. A tap on the language with no bundled column
 * downloads the database, keeps English selected while the download runs, then loads the file and
 * selects French. A bad link shows an error and leaves English selected. The audio menu item
 * downloads a zip and unpacks it into the record folder.
 */
package rooh.com.learnlanguage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.activity.LanguageActivity;
import rooh.com.learnlanguage.activity.MainActivity;
import rooh.com.learnlanguage.db.DatabaseAccessor;
import rooh.com.learnlanguage.dialog.Dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rooh.com.learnlanguage.TestSupport.databaseWithFrench;
import static rooh.com.learnlanguage.TestSupport.openFromMenu;
import static rooh.com.learnlanguage.TestSupport.serve;
import static rooh.com.learnlanguage.TestSupport.showsText;
import static rooh.com.learnlanguage.TestSupport.startMain;
import static rooh.com.learnlanguage.TestSupport.url;
import static rooh.com.learnlanguage.TestSupport.waitFor;

/**
 * The downloads run against a server on this machine that the test points the links at.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Request path to response body. Each test fills it before the app makes its request.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;
    private File recordFolder;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, read from the served map. It is stopped after each test.
        server = serve(served);
        // The folder where the downloads and the unzipped audio end up.
        recordFolder = new File(Utils.getRootDirPath(RuntimeEnvironment.getApplication()) + "/" + Constants.RECORD_SAVE_FOLDER_NAME);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Row 2 of the language list is French, the language whose column is missing from the bundled
     * database.
     */
    private LanguageActivity tapFrench() {
        LanguageActivity screen = openFromMenu(startMain(), R.id.menu_language, LanguageActivity.class);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        return screen;
    }

    /**
     * Polls until the activity's window shows the message, since downloads end on another thread.
     */
    private static void waitForMessage(Activity activity, String message) throws InterruptedException {
        waitFor(() -> showsText(activity.getWindow().getDecorView(), message));
    }

    @Test
    public void aLanguageWithoutItsColumnDownloadsAndLoadsTheDatabase() throws Exception {
        // Serves a database that has a French column at the link the app downloads from.
        served.put("/learnChinese.db", databaseWithFrench(RuntimeEnvironment.getApplication()));
        Constants.DATABASE_DOWNLOAD_LINK = url(server, "/learnChinese.db");
        LanguageActivity screen = tapFrench();
        // The download dialog is kept in a static field of Dialogs, which lets the test reach it.
        Dialog dialog = Dialogs.downloadDialog;
        assertTrue(dialog.isShowing());
        // Until the data is loaded the app stays on a language whose column exists.
        assertEquals("en", Constants.SELECTED_LANGUAGE_CODE);
        assertEquals("en", SharedPreference.getLanguageCode(screen));
        TextView progressText = dialog.findViewById(R.id.progressTextView);
        // Progress starts at 0%.
        assertEquals("Loading 0%", progressText.getText().toString());

        // The dialog closes once the download and the load have finished. Progress has reached
        // 100, and the text now shows the processing message.
        waitFor(() -> !dialog.isShowing());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Please wait for data processing", progressText.getText().toString());
        // The file is saved in the record folder and then loaded, which makes French selectable.
        // The code is saved in memory and in storage, and its row shows the indicator.
        assertTrue(new File(recordFolder, Constants.DOWNLOADED_DATABASE_NAME).isFile());
        assertTrue(DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, "fr"));
        assertEquals("fr", Constants.SELECTED_LANGUAGE_CODE);
        assertEquals("fr", SharedPreference.getLanguageCode(screen));
        assertEquals(View.VISIBLE, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.ivIndicator).getVisibility());
    }

    @Test
    public void aFailedDatabaseDownloadFallsBackToEnglish() throws Exception {
        // A path that is not in the served map, so the download fails.
        Constants.DATABASE_DOWNLOAD_LINK = url(server, "/missing.db");
        LanguageActivity screen = tapFrench();
        waitForMessage(screen, "Download Error! Please Report Us");
        // After the failure the selection is still English in memory and in storage.
        assertEquals("en", Constants.SELECTED_LANGUAGE_CODE);
        assertEquals("en", SharedPreference.getLanguageCode(screen));
    }

    @Test
    public void theAudioZipIsDownloadedAndUnzippedBesideIt() throws Exception {
        // Builds a zip with a directory entry, a nested file and a top-level file. Each file's
        // content is its own name, so each unpacked file can be checked against its path.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream output = new ZipOutputStream(zip)) {
            for (String name : new String[]{"words/", "words/1.mp3", "2.mp3"}) {
                output.putNextEntry(new ZipEntry(name));
                output.write(name.endsWith("/") ? new byte[0] : name.getBytes(StandardCharsets.UTF_8));
            }
        }
        served.put("/ZHmp3.zip", zip.toByteArray());
        // Both audio links point at the same zip, so the test passes whichever link the app uses.
        Constants.AUDIO_DOWNLOAD_LINK = Constants.AUDIO_DOWNLOAD_LINK_2 = url(server, "/ZHmp3.zip");
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_download);
        Dialog dialog = Dialogs.downloadDialog;
        assertTrue(dialog.isShowing());

        waitFor(() -> !dialog.isShowing());
        // The zip is unpacked under the audio folder name inside the record folder, and nested
        // paths are kept.
        File audio = new File(recordFolder, Constants.DOWNLOAD_AUDIO_FOLDER_NAME);
        assertArrayEquals("words/1.mp3".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(audio, "words/1.mp3").toPath()));
        assertArrayEquals("2.mp3".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(audio, "2.mp3").toPath()));
    }

    @Test
    public void aFailedAudioDownloadReportsAServerError() throws Exception {
        // Both links point at a path that is not served, so the download fails and a server error
        // message is shown.
        Constants.AUDIO_DOWNLOAD_LINK = Constants.AUDIO_DOWNLOAD_LINK_2 = url(server, "/missing.zip");
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_download);
        waitForMessage(main, "Server Error! Please try again");
    }
}
