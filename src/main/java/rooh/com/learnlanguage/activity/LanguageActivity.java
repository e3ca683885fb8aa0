package rooh.com.learnlanguage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.adapter.LanguageRecyclerViewAdapter;
import rooh.com.learnlanguage.db.DatabaseAccessor;

/**
 * The languages that the learner may read beside Chinese. A tap switches to one, or downloads
 * the database that has it.
 */
public class LanguageActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_list, "Language", true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageRecyclerViewAdapter(this, DatabaseAccessor.getLanguages()));
    }
}
