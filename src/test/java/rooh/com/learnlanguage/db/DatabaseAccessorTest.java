/*
 * Robolectric tests for DatabaseAccessor against the bundled database, which is opened afresh
 * before each test with English selected. They cover the per-category id ranges, quiz texts that
 * follow Constants.SELECTED_LANGUAGE_CODE while the options stay Chinese, and the column check for
 * each language. One test puts a database with a French column where
 * NativeDataLoad.getDataBaseFromSdCard reads it, and checks that the loaded copy is still in use
 * after initDB runs again.
 */
package rooh.com.learnlanguage.db;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import rooh.com.learnlanguage.dialog.Dialogs;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rooh.com.learnlanguage.TestSupport.databaseWithFrench;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openTheBundledDatabase() {
        // The language is static state, so each test starts from English whatever an earlier test
        // selected.
        Constants.SELECTED_LANGUAGE_CODE = "en";
        DatabaseAccessor.initDB(context);
    }

    @Test
    public void aCategorysIdRangeIsItsSmallestAndLargestPhraseId() {
        // Category 1 spans phrase ids 1 to 6 and category 2 spans ids 7 to 12. The quizzes draw
        // their question ids from these ranges.
        assertEquals(1, DatabaseAccessor.getMinId("1"));
        assertEquals(6, DatabaseAccessor.getMaxId("1"));
        assertEquals(7, DatabaseAccessor.getMinId("2"));
        assertEquals(12, DatabaseAccessor.getMaxId("2"));
    }

    @Test
    public void theLearnersTextFollowsTheSelectedLanguageWhileOptionsStayChinese() {
        assertEquals("Hello", DatabaseAccessor.getQuizQuestion(1));
        // The question text and the sound quiz's option text both come from the selected
        // language's column.
        assertEquals("Hello", DatabaseAccessor.getQuizOptionForSound(1));
        Constants.SELECTED_LANGUAGE_CODE = "de";
        assertEquals("Hallo", DatabaseAccessor.getQuizQuestion(1));
        assertEquals("Hallo", DatabaseAccessor.getQuizOptionForSound(1));
        // The options and the sound name do not depend on the language. The sound name is sound_
        // followed by the phrase id.
        assertEquals("你好", DatabaseAccessor.getQuizOption(1));
        assertEquals("sound_1", DatabaseAccessor.getQuizQuestionSound(1));
    }

    @Test
    public void existsColumnInTableTellsBundledLanguagesFromMissingOnes() {
        assertTrue(DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, "de"));
        // The lookup ignores case, so EN matches the English column.
        assertTrue(DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, "EN"));
        assertFalse(DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, "fr"));
    }

    @Test
    public void theDownloadedDatabaseBecomesTheAppsDatabaseAndStaysAfterARestart() throws Exception {
        // The downloaded file is placed in the record folder under the app's root directory, where
        // the loader reads it.
        File download = new File(Utils.getRootDirPath(context) + "/" + Constants.RECORD_SAVE_FOLDER_NAME, Constants.DOWNLOADED_DATABASE_NAME);
        download.getParentFile().mkdirs();
        Files.write(download.toPath(), databaseWithFrench(context));
        // Clears the static download dialog, so the load runs with none set.
        Dialogs.downloadDialog = null;

        NativeDataLoad.getDataBaseFromSdCard(context);
        assertTrue(DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, "fr"));
        Constants.SELECTED_LANGUAGE_CODE = "fr";
        assertEquals("Bonjour", DatabaseAccessor.getQuizQuestion(1));

        // Opening the database again keeps the loaded copy. The French column survives, and
        // category 1 still spans ids 1 to 6.
        DatabaseAccessor.initDB(context);
        assertTrue(DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, "fr"));
        assertEquals(6, DatabaseAccessor.getMaxId("1"));
    }
}
