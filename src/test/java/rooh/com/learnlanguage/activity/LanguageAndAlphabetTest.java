/*
 * Robolectric tests for the language picker, the alphabet list and the writing screen, each opened
 * from MainActivity's menu through the shared TestSupport helpers. The language tests tap a row
 * and check the selected code in both Constants and SharedPreference, which rows show the
 * indicator, and the dialog or message shown. The alphabet tests check the counted rows and drive
 * the adapter's static player by reflection. They tap one letter, finish its sound, then tap the
 * next, and check that a new player plays.
 */
package rooh.com.learnlanguage.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.adapter.AlphabetDetailRecyclerViewAdapter;
import rooh.com.learnlanguage.adapter.AlphabetRecyclerAdapter;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rooh.com.learnlanguage.TestSupport.giveHostMedia;
import static rooh.com.learnlanguage.TestSupport.idle;
import static rooh.com.learnlanguage.TestSupport.openFromMenu;
import static rooh.com.learnlanguage.TestSupport.showsText;
import static rooh.com.learnlanguage.TestSupport.startMain;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndAlphabetTest {

    /**
     * Reads a TextView's text from an attached child of the list, so the row must already be laid
     * out on screen.
     */
    private static String text(RecyclerView list, int row, int viewId) {
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    /**
     * Returns the View visibility constant of the row's selection indicator, for example
     * View.VISIBLE or View.GONE.
     */
    private static int indicator(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.ivIndicator).getVisibility();
    }

    /**
     * Taps row 0, lets its sound finish, then taps row 1, and returns the adapter's two players.
     */
    private static MediaPlayer[] playRowAfterRow(RecyclerView list, Class<?> adapter) throws Exception {
        // The field is read with get(null), so it must be a static field of the adapter class,
        // shared by every row.
        Field player = adapter.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        list.getChildAt(0).performClick();
        // The player created for the first tap, held so the test can compare it with the one
        // created by the second tap.
        MediaPlayer first = (MediaPlayer) player.get(null);
        assertTrue(first.isPlaying());

        // As on a device, a released player throws when asked whether it plays.
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Runs the first player's completion listener as if its sound ended, which is the point at
        // which the adapter may release it.
        shadowOf(first).invokeCompletionListener();
        // With EMULATE on, this second tap passes only if the adapter's handling does not make a
        // call that is invalid in the first player's state.
        list.getChildAt(1).performClick();
        MediaPlayer second = (MediaPlayer) player.get(null);
        assertTrue(second.isPlaying());
        return new MediaPlayer[]{first, second};
    }

    @Test
    public void tappingABundledLanguageSwitchesToItAtOnce() {
        LanguageActivity screen = openFromMenu(startMain(), R.id.menu_language, LanguageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Three bundled rows, with English first and selected by default.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("English", text(list, 0, R.id.tvLanguageName));
        assertEquals(View.VISIBLE, indicator(list, 0));
        assertEquals(View.GONE, indicator(list, 1));

        // Row 1 is a language whose column is bundled, so the switch takes effect without a
        // download.
        list.getChildAt(1).performClick();
        idle();
        // The code is written both to the static Constants field and to SharedPreference, so it
        // stays current in this process and is read back on a later start.
        assertEquals("de", Constants.SELECTED_LANGUAGE_CODE);
        assertEquals("de", SharedPreference.getLanguageCode(screen));
        assertEquals(View.GONE, indicator(list, 0));
        assertEquals(View.VISIBLE, indicator(list, 1));
        // The confirmation is the most recent dialog, and its title view holds the selected
        // language's name.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("Deutsch Selected", ((TextView) message.findViewById(R.id.progressTextView)).getText().toString());
    }

    @Test
    public void offlineALanguageWithoutItsColumnOnlyShowsAMessage() {
        LanguageActivity screen = openFromMenu(startMain(), R.id.menu_language, LanguageActivity.class);
        // Setting no active network makes the app see the device as offline before the tap.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // Row 2 is the language with no column in the bundled database, so selecting it would need
        // a download.
        list.getChildAt(2).performClick();
        idle();
        assertTrue(showsText(screen.getWindow().getDecorView(), "Please Check Internet Connection!"));
        // The selection stays on English in memory and in storage, and the indicator does not
        // move.
        assertEquals("en", Constants.SELECTED_LANGUAGE_CODE);
        assertEquals("en", SharedPreference.getLanguageCode(screen));
        assertEquals(View.VISIBLE, indicator(list, 0));
        assertEquals(View.GONE, indicator(list, 2));
    }

    @Test
    public void theAlphabetListsCountedLettersAndATapPlaysOneAfterTheLastReleasedItself() throws Exception {
        giveHostMedia();
        AlphabetActivity screen = openFromMenu(startMain(), R.id.menu_alphabet, AlphabetActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Five letters are bundled. The counter column counts from 1, so the last row at index 4
        // shows 5.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("1", text(list, 0, R.id.counterTextView));
        assertEquals("b", text(list, 0, R.id.alphabetTextView));
        assertEquals("bo", text(list, 0, R.id.pronounceTextView));
        assertEquals("5", text(list, 4, R.id.counterTextView));

        // The alphabet adapter hands out a new player on each tap instead of reusing the first.
        MediaPlayer[] players = playRowAfterRow(list, AlphabetRecyclerAdapter.class);
        assertNotSame(players[0], players[1]);
    }

    @Test
    public void theWritingScreenHasAPagePerLetterAndACountedListThatPlaysLetters() throws Exception {
        giveHostMedia();
        AlphabetDetailActivity screen = openFromMenu(startMain(), R.id.menu_writing, AlphabetDetailActivity.class);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // Jumps to the last page without animation. idle() lets the pager lay out the pages around
        // it.
        pager.setCurrentItem(4, false);
        idle();
        // A pager keeps several neighbouring pages attached, and its child order need not follow
        // page order. The texts of all attached pages are gathered, and the set's contents serve
        // as the failure message.
        Set<String> pages = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(((TextView) pager.getChildAt(i).findViewById(R.id.translatedTextView)).getText().toString());
        }
        assertTrue(pages.toString(), pages.contains("de"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // In this list the translatedTextView holds the row counter, here 1, rather than a
        // translation.
        assertEquals("1", text(list, 0, R.id.translatedTextView));
        assertEquals("b", text(list, 0, R.id.alphabetTextView));

        MediaPlayer[] players = playRowAfterRow(list, AlphabetDetailRecyclerViewAdapter.class);
        // After the second tap the first player is in the END state, which means it has been
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).getState());
    }
}
