/*
 * Robolectric tests for the text and audio quizzes. They open the quizzes from the Numbers
 * category's phrase screen or start them with no extras. They read the activities' own fields,
 * such as the question, score, random source and player, to check each question and its four
 * options. A correct pick raises the score and locks the options. A wrong pick is coloured with
 * the accent colour, while the right option gets the primary colour. The text quiz asks eight
 * questions and then shows a closing AlertDialog.
 */
package rooh.com.learnlanguage.activity.quiz;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.activity.MainActivity;
import rooh.com.learnlanguage.activity.PhrasesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rooh.com.learnlanguage.TestSupport.giveHostMedia;
import static rooh.com.learnlanguage.TestSupport.idle;
import static rooh.com.learnlanguage.TestSupport.openFromMenu;
import static rooh.com.learnlanguage.TestSupport.startMain;
import static rooh.com.learnlanguage.TestSupport.startNext;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * English text to Chinese option for the six Numbers phrases. Keys are what the quiz asks and
     * values are what it offers as options.
     */
    private static final Map<String, String> NUMBERS = new HashMap<>();

    static {
        String[][] pairs = {{"One", "一"}, {"Two", "二"}, {"Three", "三"}, {"Four", "四"}, {"Five", "五"}, {"Six", "六"}};
        for (String[] pair : pairs) {
            NUMBERS.put(pair[0], pair[1]);
        }
    }

    /**
     * Opens the Numbers category from MainActivity's grid, then the quiz from its menu.
     */
    private static <T extends Activity> T openNumbersQuiz(int menuItemId, Class<T> type) {
        // Row 1 of the grid is Numbers, so its phrases screen carries that category to the quiz.
        MainActivity main = startMain();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        PhrasesActivity phrases = startNext(main, PhrasesActivity.class);
        return openFromMenu(phrases, menuItemId, type);
    }

    /**
     * The four option buttons in screen order.
     */
    private static List<Button> options(Activity quiz) {
        return Arrays.asList(quiz.findViewById(R.id.tvOptionOne), quiz.findViewById(R.id.tvOptionTwo),
                quiz.findViewById(R.id.tvOptionThree), quiz.findViewById(R.id.tvOptionFour));
    }

    /**
     * With matching true, returns the first option whose text equals the given text. With false,
     * returns the first option whose text differs, which is used to get a wrong answer.
     */
    private static Button optionWithText(Activity quiz, String text, boolean matching) {
        for (Button option : options(quiz)) {
            if (option.getText().toString().equals(text) == matching) {
                return option;
            }
        }
        throw new AssertionError("no option " + (matching ? "" : "other than ") + text);
    }

    /**
     * Assumes the button's background is a plain ColorDrawable. Any other drawable makes the cast
     * fail.
     */
    private static int background(Button button) {
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    /**
     * Advances the main looper's clock by 400 ms, so the colour changes after a pick have finished
     * before the backgrounds are read.
     */
    private static void finishAnimations() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void textQuizAsksEightQuestionsJudgesPicksAndCloses() {
        QuizTextActivity quiz = openNumbersQuiz(R.id.menu_text_quiz, QuizTextActivity.class);
        assertEquals("Numbers Quiz", ((TextView) quiz.findViewById(R.id.toolbarTitle)).getText().toString());
        // Primary marks the right answer and accent marks a wrong pick.
        int primary = quiz.getResources().getColor(R.color.colorPrimary);
        int accent = quiz.getResources().getColor(R.color.colorAccent);

        for (int question = 1; question <= 8; question++) {
            // The question shows the English word, and the answer is its Chinese form among the
            // options.
            String answer = NUMBERS.get(quiz.tvQuestion.getText().toString());
            HashSet<String> texts = new HashSet<>();
            for (Button option : options(quiz)) {
                assertTrue(option.isEnabled());
                texts.add(option.getText().toString());
            }
            // The four options are distinct, include the answer, and are all drawn from this
            // category's phrases.
            assertEquals(4, texts.size());
            assertTrue(texts.contains(answer));
            assertTrue(texts.stream().allMatch(NUMBERS::containsValue));

            // Question 1 is answered right. The score goes from 0 to 1, and all four options are
            // disabled against a second pick.
            if (question == 1) {
                optionWithText(quiz, answer, true).performClick();
                assertEquals(1, quiz.correctScore);
                assertTrue(options(quiz).stream().noneMatch(Button::isEnabled));
            } else if (question == 2) {
                Button wrong = optionWithText(quiz, answer, false);
                wrong.performClick();
                finishAnimations();
                assertEquals(1, quiz.correctScore);
                assertEquals(accent, background(wrong));
                assertEquals(primary, background(optionWithText(quiz, answer, true)));
                assertTrue(options(quiz).stream().noneMatch(Button::isEnabled));
            }
            // No AlertDialog appears before the eighth Next, so the closing dialog is shown only
            // after the last question.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            quiz.tvNext.performClick();
        }
        // The eighth Next shows the closing dialog. Its neutral button both dismisses it and
        // finishes the quiz.
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(thanks.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void textQuizWithoutExtrasRunsTheGreetingCategory() {
        // Started with no extras, the quiz falls back to the Greeting category, whose phrase ids
        // run from 1 to 6.
        QuizTextActivity quiz = Robolectric.buildActivity(QuizTextActivity.class).setup().get();
        assertEquals("Greeting Quiz", ((TextView) quiz.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(quiz.questionId >= 1 && quiz.questionId <= 6);

        // A draw of the top of its range asks the category's last phrase.
        quiz.randNumber = new Random() {
            int calls;

            @Override
            public int nextInt(int bound) {
                return bound - 1 - calls++ % bound;
            }
        };
        quiz.tvNext.performClick();
        // The top draw maps to id 6, the category's last phrase, so the id range reaches its upper
        // end.
        assertEquals(6, quiz.questionId);
    }

    @Test
    public void audioQuizPlaysTheAnswersSoundReplaysItAndJudgesPicks() {
        giveHostMedia();
        QuizAudioActivity quiz = openNumbersQuiz(R.id.menu_audio_quiz, QuizAudioActivity.class);
        // Each question's sound is the raw resource named sound_ followed by the question id, for
        // example sound_7.
        int expectedSound = quiz.getResources().getIdentifier("sound_" + quiz.questionId, "raw", quiz.getPackageName());
        assertEquals(expectedSound, shadowOf(quiz.mp).getSourceResId());
        assertTrue(quiz.mp.isPlaying());

        // The Play button replaces the player with a new one for the same sound, instead of
        // restarting the old one.
        android.media.MediaPlayer first = quiz.mp;
        quiz.btnPlay.performClick();
        assertTrue(quiz.mp != first);
        assertEquals(expectedSound, shadowOf(quiz.mp).getSourceResId());
        assertTrue(quiz.mp.isPlaying());

        // questionString is the English answer that was heard, so it is a key of NUMBERS and also
        // the right option's text.
        String answer = quiz.questionString;
        assertTrue(NUMBERS.containsKey(answer));
        Button wrong = optionWithText(quiz, answer, false);
        wrong.performClick();
        finishAnimations();
        // A wrong pick on this first question leaves the score at 0.
        assertEquals(0, quiz.correctScore);
        assertEquals(quiz.getResources().getColor(R.color.colorAccent), background(wrong));
        assertEquals(quiz.getResources().getColor(R.color.colorPrimary), background(optionWithText(quiz, answer, true)));

        quiz.tvNext.performClick();
        // On the next question a right pick raises the score to 1.
        optionWithText(quiz, quiz.questionString, true).performClick();
        assertEquals(1, quiz.correctScore);
    }
}
