/*
 * Builds the writing screen from one list of letters read once from the database. A pager shows a
 * page per letter, and a horizontal strip below shows the same letters.
 */
package rooh.com.learnlanguage.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.adapter.AlphabetDetailRecyclerViewAdapter;
import rooh.com.learnlanguage.adapter.AlphabetDetailViewPagerAdapter;
import rooh.com.learnlanguage.db.DatabaseAccessor;
import rooh.com.learnlanguage.model.Alphabet;

/**
 * The writing screen: a page per letter to write it on, and a list of the letters below.
 */
public class AlphabetDetailActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_alphabet_detail, "Writing", true);
        // Both adapters receive this same list object, so the pager's pages and the strip's items
        // come from the same rows in the same id order.
        ArrayList<Alphabet> alphabets = DatabaseAccessor.getAlphabets();
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new AlphabetDetailViewPagerAdapter(this, alphabets));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so the strip runs sideways in the table's id order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new AlphabetDetailRecyclerViewAdapter(this, alphabets));
    }
}
