/*
 * Shows one category's phrases. The category id and title come from the launching intent's
 * "value_pass" and "titleName" extras. Each phrase becomes one inflated row with its Chinese and
 * translated text, both sized by the global font size. The menu starts a text or audio quiz and
 * passes the same id and title under the extras "categoryId" and "titleString".
 */
package rooh.com.learnlanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.activity.quiz.QuizAudioActivity;
import rooh.com.learnlanguage.activity.quiz.QuizTextActivity;
import rooh.com.learnlanguage.db.DatabaseAccessor;
import rooh.com.learnlanguage.utils.Constants;

/**
 * The phrases of one category in Chinese and in the learner's language. Its menu opens the
 * category's quizzes.
 */
public class PhrasesActivity extends ToolbarActivity {
    String categoryId;
    String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("value_pass");
        titleName = getIntent().getStringExtra("titleName");
        setContentWithToolbar(R.layout.activity_phrases, titleName, true);

        LinearLayout phraseList = findViewById(R.id.phraseList);
        // Every row is inflated at once rather than recycled. The font size is read only while the
        // screen is built, so a later change shows only when the screen is opened again.
        for (String[] phrase : DatabaseAccessor.getPhrases(categoryId)) {
            // Giving the parent with attachToRoot false lets the row take its layout params from
            // phraseList, while addView below does the attaching.
            View item = getLayoutInflater().inflate(R.layout.item_phrase, phraseList, false);
            TextView chineseTextView = item.findViewById(R.id.chineseTextView);
            TextView translationTextView = item.findViewById(R.id.translationTextView);
            chineseTextView.setText(phrase[0]);
            chineseTextView.setTextSize(Constants.GLOBAL_FONT_SIZE);
            translationTextView.setText(phrase[1]);
            translationTextView.setTextSize(Constants.GLOBAL_FONT_SIZE);
            phraseList.addView(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_phrases, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Any other item, the up arrow included, goes to ToolbarActivity. Past this check only the
        // two quiz ids remain, so anything that is not the text quiz starts the audio quiz.
        if (id != R.id.menu_text_quiz && id != R.id.menu_audio_quiz) {
            return super.onOptionsItemSelected(menuItem);
        }
        Intent intent = new Intent(this, id == R.id.menu_text_quiz ? QuizTextActivity.class : QuizAudioActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("titleString", titleName);
        startActivity(intent);
        return true;
    }
}
