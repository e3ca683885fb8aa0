/*
 * The launcher screen. onCreate opens the database before anything reads it and copies the saved
 * language code and font size into the static fields of Constants, which the other screens and
 * DatabaseAccessor read. It starts ads once per process, then fills a two-column grid with the
 * categories. The menu either starts another screen or asks one shared Dialogs instance for a
 * dialog.
 */
package rooh.com.learnlanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.adapter.CategoryRecyclerViewAdapter;
import rooh.com.learnlanguage.db.DatabaseAccessor;
import rooh.com.learnlanguage.dialog.Dialogs;
import rooh.com.learnlanguage.utils.Advertisement;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.SharedPreference;

/**
 * The launcher: the grid of phrase categories, and a menu that opens the other screens and the
 * settings, download and feedback dialogs.
 */
public class MainActivity extends ToolbarActivity {
    Dialogs dialogs = new Dialogs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_list, getString(R.string.app_name), false);

        // Must come before getCategories below and before any other screen's queries, because
        // every DatabaseAccessor read uses the connection opened here. initDB closes an older
        // connection first, so a recreated activity does not leave one open.
        DatabaseAccessor.initDB(this);
        // Constants starts from its defaults in every process, so the saved settings are read back.
        Constants.SELECTED_LANGUAGE_CODE = SharedPreference.getLanguageCode(this);
        // The size is stored as a string and parsed here. The default "16" gives 16, and a stored
        // value that is not an integer throws NumberFormatException.
        Constants.GLOBAL_FONT_SIZE = Integer.parseInt(SharedPreference.getFontSize(this));
        // The flag is a static field cleared after the first call, so a recreated activity in the
        // same process skips initialization.
        if (Constants.IS_ADVERTISEMENT_SHOW_FIRST_TIME) {
            Advertisement.initializeAdMob(this);
            Constants.IS_ADVERTISEMENT_SHOW_FIRST_TIME = false;
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new CategoryRecyclerViewAdapter(this, DatabaseAccessor.getCategories()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_language) {
            startActivity(new Intent(this, LanguageActivity.class));
        } else if (id == R.id.menu_alphabet) {
            startActivity(new Intent(this, AlphabetActivity.class));
        } else if (id == R.id.menu_writing) {
            startActivity(new Intent(this, AlphabetDetailActivity.class));
        } else if (id == R.id.menu_font) {
            dialogs.fontSettingDialog(this);
        } else if (id == R.id.menu_download) {
            dialogs.fileDownloadDialog(this);
        } else if (id == R.id.menu_feedback) {
            dialogs.languageRequestDialog(this, this, false);
        } else if (id == R.id.menu_delete) {
            dialogs.languageRequestDialog(this, this, true);
        } else {
            // Other ids go to ToolbarActivity, which turns the home id into a back press. Every id
            // handled above returns true.
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
