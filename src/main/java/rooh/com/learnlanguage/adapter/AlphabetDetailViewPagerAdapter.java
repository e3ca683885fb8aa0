/*
 * Supplies ViewPager pages, one per Alphabet, each inflated from the same row layout as the detail
 * list and showing the entry's English pronunciation. instantiateItem inflates the page, looks up
 * its child views into instance fields, fills the text, adds the page to the container and returns
 * the view itself as the page key. isViewFromObject then matches pages by identity, and
 * destroyItem removes that same view. Each call overwrites the view fields, so they refer to the
 * most recently created page, not the visible one.
 */
package rooh.com.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.model.Alphabet;
import rooh.com.learnlanguage.view.CanvasView;

public class AlphabetDetailViewPagerAdapter extends PagerAdapter {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Public and static: the constructor replaces it for every instance and for any other code
     * that reads it.
     */
    public static ArrayList<Alphabet> items;
    static Typeface fontEnglish;
    private static MediaPlayer mediaPlayer;
    CanvasView canvasView;
    private TextView translatedTextView;
    private ImageView hitImageView, previewImageView, deleteImageView, playImageView, recorderImageView, listenImageView;

    public AlphabetDetailViewPagerAdapter(Context context, ArrayList<Alphabet> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // attachToRoot is false because the page is added to the container explicitly below.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_recyclerview_detail_alphabet, container, false);

        translatedTextView = viewGroup.findViewById(R.id.translatedTextView);

        hitImageView = viewGroup.findViewById(R.id.hitImageView);
        previewImageView = viewGroup.findViewById(R.id.previewImageView);
        deleteImageView = viewGroup.findViewById(R.id.deleteImageView);
        playImageView = viewGroup.findViewById(R.id.playImageView);
        recorderImageView = viewGroup.findViewById(R.id.recorderImageView);
        listenImageView = viewGroup.findViewById(R.id.listenImageView);
        canvasView = viewGroup.findViewById(R.id.canvasView);

        // The pager passes a position from 0 to getCount() - 1.
        Alphabet item = items.get(position);

        translatedTextView.setText(item.getWordEnglishPronounce());

        container.addView(viewGroup, 0);
        // The view doubles as the page key, which is what isViewFromObject compares against.
        return viewGroup;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
