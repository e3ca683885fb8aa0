/*
 * Shows Phrase categories, each row with the phrase id, the English word and an image found by
 * name among the app's mipmap resources. Tapping a row opens PhrasesActivity, passing the id and
 * the English title as extras. The click handler reads both values back from the row's own text
 * views, so whatever onBindViewHolder wrote there is what gets sent. The constructor keeps the
 * context and list in static fields and reads the display size. The context must be an Activity,
 * because both the constructor and the click handler cast it.
 */
package rooh.com.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.activity.PhrasesActivity;
import rooh.com.learnlanguage.model.Phrase;
import rooh.com.learnlanguage.utils.Constants;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder> {

    public static MediaPlayer mp;
    public static int layout = 0;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static List<Phrase> items;
    int width, height;

    public CategoryRecyclerViewAdapter(Context context, List<Phrase> items) {
        this.items = items;
        this.context = context;
        this.layout = layout;

        // The cast throws ClassCastException if the adapter is built with a non-Activity context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Pixel size of the default display at construction time; it is not updated on rotation.
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    @NonNull
    @Override
    public CategoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_category, parent, false);

        return new CategoryRecyclerViewAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CategoryRecyclerViewAdapter.ViewHolder holder, int position) {
        Phrase item = items.get(position);

        // Appending "" turns the id into text; the click handler later reads this text back as the
        // "value_pass" extra.
        holder.jpText.setText(item.getId() + "");
        holder.englishText.setText(item.getEnglishWord());
        // Clears any bitmap left from a recycled row; the category image is set as the background
        // instead.
        holder.image.setImageBitmap(null);

        // getIdentifier looks the image name up under the mipmap type in this package and returns
        // 0 when no such resource exists.
        int resource = holder.image.getContext().getResources().getIdentifier(
                item.getImage(), "mipmap" /* Could also be "drawable", if you were using that here */,
                holder.image.getContext().getPackageName());

        // When the name resolves to 0, the background is left as it was.
        if (resource != 0) holder.image.setBackgroundResource(resource);

        holder.itemView.setTag(item);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so the click handler reaches the context only through the adapter's static field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView englishText ;
        public TextView jpText ;
        public ImageView image;
        public CardView card_view;

        ViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            englishText = view.findViewById(R.id.englishText);
            jpText = view.findViewById(R.id.jpText);
            card_view = view.findViewById(R.id.card_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the global flag in Constants before the new activity starts.
                    Constants.IS_PHRASES_ACTIVITY = true;
                    String j_text = jpText.getText().toString();

                    Intent goToNewActivity = new Intent(context, PhrasesActivity.class);

                    // "value_pass" carries the id text shown in jpText, and "titleName" carries
                    // the English word.
                    goToNewActivity.putExtra("value_pass", j_text + "");
                    goToNewActivity.putExtra("titleName", englishText.getText().toString());
                    // overridePendingTransition must follow startActivity to apply the fade to
                    // this transition.
                    context.startActivity(goToNewActivity);
                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            });
        }
    }

}
