/*
 * Builds the alphabet screen: the shared list layout with a titled toolbar and an up arrow, and a
 * vertical list of every alphabet row. The rows are read once through DatabaseAccessor, whose
 * connection MainActivity's onCreate opens with initDB.
 */
package rooh.com.learnlanguage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.adapter.AlphabetRecyclerAdapter;
import rooh.com.learnlanguage.db.DatabaseAccessor;

/**
 * The alphabet letters with their pronunciations. A tap plays the letter.
 */
public class AlphabetActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_list, "Alphabet", true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AlphabetRecyclerAdapter(this, DatabaseAccessor.getAlphabets()));
    }
}
