/*
 * Runs an eight-round listening quiz. Each round plays a sound picked at random from one
 * category's database rows and asks the user to choose its matching text from four buttons.
 * onCreate reads the category from the intent, opens the database through DatabaseAccessor, binds
 * the views, then calls questionGenerator. questionGenerator resets the buttons, picks the answer
 * id plus three other ids, fills the buttons, plays the sound and rebinds every click listener. An
 * option click colours the chosen and correct buttons and locks all four until Next builds another
 * round; after the eighth round Next shows a closing dialog that leaves the activity.
 */
package rooh.com.learnlanguage.activity.quiz;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.db.DatabaseAccessor;

public class QuizAudioActivity extends AppCompatActivity {

    Context context;
    Button btnPlay, tvNext;
    Random randNumber = new Random();
    /**
     * Player for the current question sound; playAudio releases the previous one before creating a
     * new one, and onDestroy releases whatever is left.
     */
    MediaPlayer mp;

    Button tvOptionOne;
    Button tvOptionTwo;
    Button tvOptionThree;
    Button tvOptionFour;

    /**
     * Option text of the correct id; each option click compares its button's text with this
     * string, so the answer is matched by text rather than by id.
     */
    String questionString;
    int questionId;
    /**
     * Counts rounds shown, including the first one built from onCreate; Next compares it with 8 to
     * choose between a new question and the closing dialog.
     */
    int gameCounter = 0;

    /**
     * Static, so one list is shared by every instance of this class; questionGenerator clears and
     * refills it with four ids each round.
     */
    static ArrayList<Integer> option = new ArrayList<>();

    /**
     * Incremented by check_time on each correct pick; nothing shown here reads it.
     */
    int correctScore;
    String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_audio);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
       TextView  title=findViewById(R.id.toolbarTitle);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        context = QuizAudioActivity.this;
        Intent intent=getIntent();
        // With a categoryId extra, the titleString extra plus " Quiz" becomes the toolbar title;
        // without it the quiz falls back to category "1" and a fixed title.
        if(intent.getStringExtra("categoryId")!=null){
            categoryId=intent.getStringExtra("categoryId");
            title.setText(intent.getStringExtra("titleString")+" Quiz");
        }
        else {
            categoryId="1";
            title.setText("Greeting Quiz");
        }

        // A failed initDB is only printed; questionGenerator still runs and queries
        // DatabaseAccessor afterwards.
        try {
            DatabaseAccessor.initDB(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run before questionGenerator, which uses every button field it assigns.
        initView();

        questionGenerator();

    }

    public void initView() {
        tvOptionOne = findViewById(R.id.tvOptionOne);
        tvOptionTwo = findViewById(R.id.tvOptionTwo);
        tvOptionThree = findViewById(R.id.tvOptionThree);
        tvOptionFour = findViewById(R.id.tvOptionFour);
        tvNext = findViewById(R.id.tvNext);
        btnPlay = findViewById(R.id.btnPlay);
    }

    /**
     * Undoes the white text and animated background that the previous round's answer animations
     * left on the buttons.
     */
    public void colorFixing() {
        tvOptionOne.setTextColor(getResources().getColor(R.color.black));
        tvOptionOne.setBackgroundColor(getResources().getColor(R.color.quiz_item_color));
        tvOptionTwo.setTextColor(getResources().getColor(R.color.black));
        tvOptionTwo.setBackgroundColor(getResources().getColor(R.color.quiz_item_color));
        tvOptionThree.setTextColor(getResources().getColor(R.color.black));
        tvOptionThree.setBackgroundColor(getResources().getColor(R.color.quiz_item_color));
        tvOptionFour.setTextColor(getResources().getColor(R.color.black));
        tvOptionFour.setBackgroundColor(getResources().getColor(R.color.quiz_item_color));
    }

    public void questionGenerator() {
        colorFixing();

        // Re-enables the buttons that the previous pick disabled.
        tvOptionOne.setEnabled(true);
        tvOptionTwo.setEnabled(true);
        tvOptionThree.setEnabled(true);
        tvOptionFour.setEnabled(true);
        // Example: after onCreate it is 1; Next presses at 1 through 7 build questions 2 to 8, and
        // the press at 8 shows the dialog, so eight questions are asked.
        gameCounter++;
        int minTargetId = DatabaseAccessor.getMinId(categoryId);
        int maxTargetId = DatabaseAccessor.getMaxId(categoryId);

        // Ids are drawn from [min, max], so max itself can be chosen. For example, min 10
        // and max 20 give 10..20. nextInt throws IllegalArgumentException unless max >= min.
        questionId = randNumber.nextInt(maxTargetId - minTargetId + 1) + minTargetId;
        option.clear();
        option.add(questionId);
        // fill up with three distinct wrong answers from the same category
        while (option.size() < 4) {
            // The loop only ends once four distinct ids exist, so the range must hold at least
            // four ids (max - min >= 3). With fewer it never finishes.
            int randomInt = randNumber.nextInt(maxTargetId - minTargetId + 1) + minTargetId;
            // Because questionId is already in option, the contains test alone rejects both the
            // answer and repeated ids; the bounds tests always hold for values drawn from the
            // range above.
            if (!option.contains(randomInt) && randomInt >= minTargetId && randomInt <= maxTargetId && questionId != randomInt) {
                option.add(randomInt);
            }
        }
        // Moves the correct id, which was added first, to a random one of the four positions.
        Collections.shuffle(option);

        tvOptionOne.setText(DatabaseAccessor.getQuizOptionForSound(option.get(0)));
        tvOptionTwo.setText(DatabaseAccessor.getQuizOptionForSound(option.get(1)));
        tvOptionThree.setText(DatabaseAccessor.getQuizOptionForSound(option.get(2)));
        tvOptionFour.setText(DatabaseAccessor.getQuizOptionForSound(option.get(3)));

        // Stored for the click handlers; this text is what identifies the correct button.
        questionString = DatabaseAccessor.getQuizOptionForSound(questionId);
        // The sound plays as soon as the round is built; btnPlay replays the same id on demand.
        playAudio(DatabaseAccessor.getQuizQuestionSound(questionId));

        // Listeners are set again every round, each replacing the earlier one on the same button;
        // they read questionId and questionString at click time, so they follow the current round.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(DatabaseAccessor.getQuizQuestionSound(questionId));
            }
        });


        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameCounter < 8) {

                    questionGenerator();
                } else {
                    thanksDialogMethod();
                }
            }
        });

        tvOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrong pick colours this button with the accent colour, then rightAnswer2 finds
                // and highlights the button that holds the correct text.
                if (tvOptionOne.getText().equals(questionString)) {
                    rightAnswer(tvOptionOne);
                } else {
                    wrongAnswer(tvOptionOne);
                    rightAnswer2(questionString);
                }
            }
        });
        tvOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionTwo.getText().equals(questionString)) {
                    rightAnswer(tvOptionTwo);
                } else {
                    wrongAnswer(tvOptionTwo);
                    rightAnswer2(questionString);
                }
            }
        });
        tvOptionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionThree.getText().equals(questionString)) {
                    rightAnswer(tvOptionThree);
                } else {
                    wrongAnswer(tvOptionThree);
                    rightAnswer2(questionString);
                }
            }
        });
        tvOptionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionFour.getText().equals(questionString)) {
                    rightAnswer(tvOptionFour);
                } else {
                    wrongAnswer(tvOptionFour);
                    rightAnswer2(questionString);
                }
            }
        });
    }

    /**
     * Scores a correct answer and locks all four options so only one pick counts per round.
     */
    void check_time() {
        correctScore++;
        tvOptionOne.setEnabled(false);
        tvOptionTwo.setEnabled(false);
        tvOptionThree.setEnabled(false);
        tvOptionFour.setEnabled(false);
    }

    /**
     * Fades the picked button's background from the item colour to the primary colour over 300 ms;
     * ArgbEvaluator blends each colour channel, and every frame also sets the text white.
     */
    void rightAnswer(final Button btnRight) {
        check_time();
        Integer colorFrom = getResources().getColor(R.color.quiz_item_color);
        Integer colorTo = getResources().getColor(R.color.colorPrimary);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                btnRight.setTextColor(getResources().getColor(R.color.white));
                btnRight.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    /**
     * Takes the first button, in order one to three, whose text equals answer, and uses button
     * four when none of those match; it then runs the same primary-colour fade as rightAnswer but
     * leaves correctScore unchanged.
     */
    void rightAnswer2(final String answer) {
        Button btnRight = tvOptionOne;
        if (tvOptionOne.getText().equals(answer)) {
            btnRight = tvOptionOne;
        } else if (tvOptionTwo.getText().equals(answer)) {
            btnRight = tvOptionTwo;
        } else if (tvOptionThree.getText().equals(answer)) {
            btnRight = tvOptionThree;
        } else {
            btnRight = tvOptionFour;
        }
        Integer colorFrom = getResources().getColor(R.color.quiz_item_color);
        Integer colorTo = getResources().getColor(R.color.colorPrimary);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        final Button finalBtnRight = btnRight;
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                finalBtnRight.setTextColor(getResources().getColor(R.color.white));
                finalBtnRight.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    /**
     * Locks all options like check_time but does not score, and fades the picked button to the
     * accent colour instead of the primary one.
     */
    void wrongAnswer(final Button btnWrong) {
        tvOptionOne.setEnabled(false);
        tvOptionTwo.setEnabled(false);
        tvOptionThree.setEnabled(false);
        tvOptionFour.setEnabled(false);
        Integer colorFrom = getResources().getColor(R.color.quiz_item_color);
        Integer colorTo = getResources().getColor(R.color.colorAccent);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                btnWrong.setTextColor(getResources().getColor(R.color.white));
                btnWrong.setBackgroundColor((Integer) animator.getAnimatedValue());

            }
        });
        colorAnimation.start();
    }

    public void playAudio(String SoundName) {
        // getIdentifier looks up a raw resource named by the database string and returns 0 when
        // none exists, in which case nothing plays and the current player is kept.
        int resId = context.getResources().getIdentifier("" + SoundName, "raw", context.getPackageName());
        Log.e("quizdev", "resId " + resId + "SoundName  " + SoundName);
        if (resId != 0) {
            if (mp != null) {
                // Releasing before creating keeps repeated Play presses from leaving earlier
                // players holding resources.
                mp.release();
            }
            mp = MediaPlayer.create(context, resId);
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
            }
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    QuizAudioActivity.this.mp.release();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the quiz stops a sound that still plays and frees its player.
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar up arrow is handled like the system back key, closing the quiz.
        if (menuItem.getItemId() == (android.R.id.home)) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Built on context, which is this activity; the single neutral OK button dismisses the dialog
     * and then calls onBackPressed, leaving the quiz.
     */
    public void thanksDialogMethod() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participating the game!");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                            onBackPressed();
                    }
                });
        alertDialog.show();
    }
}
