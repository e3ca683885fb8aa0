/*
 * Lists Alphabet entries with a counter, the word and its English pronunciation, and plays the
 * word's audio asset when a row is tapped. As in the detail adapter, the constructor stores the
 * context and list in static fields that the static ViewHolder reads. A single static MediaPlayer
 * serves all rows. On each tap it is passed to Utils.stopMediaPlayer and replaced by a new player,
 * which a completion listener releases when the clip ends. bindViewHolder also picks the word's
 * text size from the row position.
 */
package rooh.com.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.model.Alphabet;
import rooh.com.learnlanguage.utils.Utils;

public class AlphabetRecyclerAdapter extends RecyclerView.Adapter<AlphabetRecyclerAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    private static ArrayList<Alphabet> items;
    private static MediaPlayer mediaPlayer;

    /**
     * Assignments through this land in the static fields, so constructing another adapter changes
     * what every existing holder reads.
     */
    public AlphabetRecyclerAdapter(Context context, ArrayList<Alphabet> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_alphabet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder binds from its own adapter position rather than this argument.
        holder.bindViewHolder();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView counterTextView, alphabetTextView, pronounceTextView;
        ImageView writingImageView, soundImage;
        ConstraintLayout alphabet_item_main_layout;

        @SuppressLint("CutPasteId")
        ViewHolder(View itemView) {
            super(itemView);

            counterTextView = itemView.findViewById(R.id.counterTextView);

            alphabetTextView = itemView.findViewById(R.id.alphabetTextView);
            pronounceTextView = itemView.findViewById(R.id.pronounceTextView);
            writingImageView = itemView.findViewById(R.id.writingImageView);

            alphabet_item_main_layout = itemView.findViewById(R.id.alphabet_item_main_layout);

            // Registered once per holder; the asset path is read from the item at the adapter
            // position current at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The previous player is handed to the utility before the static field is
                        // pointed at a fresh instance.
                        Utils.stopMediaPlayer(mediaPlayer);
                        mediaPlayer = new MediaPlayer();
                        // Logs the asset path at error level under "AudioDebug" before it is
                        // opened.
                        Log.e("AudioDebug", "" + items.get(getAdapterPosition()).getWordAudio());
                        AssetFileDescriptor afd = context.getAssets().openFd(items.get(getAdapterPosition()).getWordAudio());
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        // Synchronous prepare, so start() runs only once the data source is ready.
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                        // Registered after start. When the clip finishes, the player is released,
                        // but the static field still references that instance until the next tap
                        // replaces it.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });

                    } catch (Exception e) {
                        // Failures are only printed as a stack trace; nothing plays for that tap.
                        e.printStackTrace();
                    }
                }
            });
        }

        @SuppressLint("SetTextI18n")
        void bindViewHolder() {
            int position = getAdapterPosition();
            Alphabet item = items.get(getAdapterPosition());

            // The position is added to 1 before being turned into text, so row 0 shows "1".
            counterTextView.setText(position + 1 + "");
            alphabetTextView.setText(item.getWord());
            pronounceTextView.setText(item.getWordEnglishPronounce());

            // Rows 0 to 70 get size 40 and later rows get 20 (scaled-pixel units by default). For
            // example, position 71, shown as "72", uses 20.
            if (position < 71)
                alphabetTextView.setTextSize(40);
            else
                alphabetTextView.setTextSize(20);


            // Stores the bound Alphabet on the row view.
            itemView.setTag(item);
        }
    }
}
