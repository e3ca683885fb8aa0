/*
 * Robolectric tests for the main screen, which shows the category grid read from the bundled
 * database. A tap on a category opens PhrasesActivity. The font menu's dialog stores a size that
 * is read back at the next start and applied to the phrase text. The ad is requested only on the
 * first start in a process. Static Constants fields carry state between activity starts, so the
 * tests set or reset them before they rely on them.
 */
package rooh.com.learnlanguage.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static rooh.com.learnlanguage.TestSupport.idle;
import static rooh.com.learnlanguage.TestSupport.startMain;
import static rooh.com.learnlanguage.TestSupport.startNext;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheCategoryGridFromTheDatabase() {
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals("Learn Chinese", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        // The bundled database has two categories. Greeting comes first and Numbers second, which
        // matches the ids 1 and 2 checked in DatabaseAccessorTest.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Greeting", ((TextView) grid.getChildAt(0).findViewById(R.id.englishText)).getText().toString());
        assertEquals("Numbers", ((TextView) grid.getChildAt(1).findViewById(R.id.englishText)).getText().toString());
    }

    @Test
    public void categoryTapOpensItsPhrasesInChineseAndEnglish() {
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Row 1 is Numbers. startNext then launches the activity that this click asked for.
        grid.getChildAt(1).performClick();
        PhrasesActivity phrases = startNext(main, PhrasesActivity.class);

        assertEquals("Numbers", ((TextView) phrases.findViewById(R.id.toolbarTitle)).getText().toString());
        LinearLayout list = phrases.findViewById(R.id.phraseList);
        // Numbers has six phrases. Each is a row with the Chinese text and the translation in the
        // selected language, English by default.
        assertEquals(6, list.getChildCount());
        assertEquals("一", ((TextView) list.getChildAt(0).findViewById(R.id.chineseTextView)).getText().toString());
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.translationTextView)).getText().toString());
    }

    @Test
    public void fontChoicesAreSavedReadBackAtStartAndUsedByThePhrases() {
        // The sizes run parallel to the four choice views, so choice i must store size i.
        String[] sizes = {"12", "14", "16", "18"};
        int[] choices = {R.id.fontTextView1, R.id.fontTextView2, R.id.fontTextView3, R.id.fontTextView4};
        for (int i = 0; i < choices.length; i++) {
            // Each round starts a fresh MainActivity, so every choice goes through the menu and
            // dialog from scratch.
            MainActivity main = startMain();
            shadowOf(main).clickMenuItem(R.id.menu_font);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            // Picking a size also closes the dialog.
            assertFalse(dialog.isShowing());
            assertEquals(Integer.parseInt(sizes[i]), Constants.GLOBAL_FONT_SIZE);
        }
        // Resetting the static to 16 means the 18 read after the restart can only come from the
        // stored choice, since the last round picked 18.
        Constants.GLOBAL_FONT_SIZE = 16;
        MainActivity restarted = startMain();
        assertEquals(18, Constants.GLOBAL_FONT_SIZE);

        ((RecyclerView) restarted.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        PhrasesActivity phrases = startNext(restarted, PhrasesActivity.class);
        LinearLayout list = phrases.findViewById(R.id.phraseList);
        TextView chinese = list.getChildAt(0).findViewById(R.id.chineseTextView);
        // getTextSize is in pixels, so 18 sp is 18 times scaledDensity. The 0.01 tolerance allows
        // for float rounding.
        assertEquals(18f * phrases.getResources().getDisplayMetrics().scaledDensity, chinese.getTextSize(), 0.01f);
    }

    @Test
    public void theAdIsAskedForOnlyAtTheFirstStartOfAProcess() {
        // Marks the next start as the first in the process, however earlier tests left the flag.
        Constants.IS_ADVERTISEMENT_SHOW_FIRST_TIME = true;
        startMain();
        startMain();
        // Runs the queued main-looper work, so any ad callbacks have logged before the count.
        idle();
        // Each ad request without a real network logs one no-fill failure under the tag TAG. A
        // count of exactly 1 over two starts means the second start made no request.
        long noFills = ShadowLog.getLogsForTag("TAG").stream()
                .filter(log -> log.msg.equals("Failed to load ad : no fill")).count();
        assertEquals(1, noFills);
    }
}
