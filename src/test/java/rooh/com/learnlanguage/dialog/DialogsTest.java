/*
 * Robolectric tests for the dialogs opened from MainActivity's menu and for Dialogs.messageDialog.
 * The feedback dialog either closes, or starts a SENDTO intent to the feedback address. The delete
 * dialog removes recordings from the record folder and leaves the database, the audio zip and the
 * audio folder in place. Message dialogs show their text either as written or parsed as HTML, and
 * OK closes them.
 */
package rooh.com.learnlanguage.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.activity.MainActivity;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rooh.com.learnlanguage.TestSupport.startMain;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Clicks the menu item and returns the newest dialog, which must already be showing.
     */
    private static Dialog openFromMenu(MainActivity main, int menuItemId) {
        shadowOf(main).clickMenuItem(menuItemId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void feedbackRequestOpensAMailToTheFeedbackAddressAndCancelOnlyCloses() {
        MainActivity main = startMain();
        Dialog cancelled = openFromMenu(main, R.id.menu_feedback);
        cancelled.findViewById(R.id.cancelTextView).performClick();
        assertFalse(cancelled.isShowing());
        // Cancel closes the dialog without starting any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        Dialog feedback = openFromMenu(main, R.id.menu_feedback);
        assertEquals("Request", text(feedback, R.id.requestTextView));
        feedback.findViewById(R.id.requestTextView).performClick();
        assertFalse(feedback.isShowing());
        // Request closes the dialog and starts a SENDTO intent whose data is a mailto URI built
        // from Constants.FEEDBACK_MAIL_ADDRESS.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Constants.FEEDBACK_MAIL_ADDRESS, mail.getDataString());
    }

    @Test
    public void deleteRemovesTheRecordingsAndKeepsTheAppsDownloads() throws Exception {
        MainActivity main = startMain();
        // The record folder also holds the app's downloads: the database file, the audio zip and
        // the unzipped audio folder with a file inside it.
        File folder = new File(Utils.getRootDirPath(main) + "/" + Constants.RECORD_SAVE_FOLDER_NAME);
        File audio = new File(folder, Constants.DOWNLOAD_AUDIO_FOLDER_NAME);
        assertTrue(audio.mkdirs());
        String[] kept = {Constants.DOWNLOADED_DATABASE_NAME, Constants.DOWNLOAD_AUDIO_FOLDER_NAME_ZIP, Constants.DOWNLOAD_AUDIO_FOLDER_NAME + "/1.mp3"};
        // Files with the .3gp extension stand for the user's recordings.
        String[] recordings = {"hello.3gp", "goodbye.3gp"};
        for (String name : kept) {
            assertTrue(new File(folder, name).createNewFile());
        }
        for (String name : recordings) {
            assertTrue(new File(folder, name).createNewFile());
        }

        Dialog delete = openFromMenu(main, R.id.menu_delete);
        assertEquals("Delete All Recorded File", text(delete, R.id.progressTextView));
        assertEquals("Delete", text(delete, R.id.requestTextView));
        // Delete closes the dialog. Only the recordings are gone afterwards, and each kept path,
        // including the file inside the audio folder, still exists.
        delete.findViewById(R.id.requestTextView).performClick();
        assertFalse(delete.isShowing());
        for (String name : recordings) {
            assertFalse(name, new File(folder, name).exists());
        }
        for (String name : kept) {
            assertTrue(name, new File(folder, name).exists());
        }
    }

    @Test
    public void messagesShowAsTextWithoutTagsAndOkCloses() {
        MainActivity main = startMain();
        // With false the content is shown literally, so the angle brackets stay.
        new Dialogs().messageDialog(main, "Plain", "Hello <friend>", false);
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals("Plain", text(plain, R.id.progressTextView));
        assertEquals("Hello <friend>", text(plain, R.id.dialogContentTextView));

        // With true the content is parsed as HTML, so the tags are dropped and only their text
        // remains.
        new Dialogs().messageDialog(main, "Html", "<b>Bold</b> and <i>more</i>", true);
        Dialog html = ShadowDialog.getLatestDialog();
        assertEquals("Bold and more", text(html, R.id.dialogContentTextView));
        html.findViewById(R.id.requestTextView).performClick();
        assertFalse(html.isShowing());
    }
}
