/*
 * Shows a numbered list of Alphabet entries, each row giving its 1-based position and the word,
 * and plays the entry's audio asset when a row is tapped. The constructor writes the context and
 * list into static fields, and the static ViewHolder reads them directly, so every holder sees the
 * data of the most recently constructed adapter. onBindViewHolder hands off to the holder, which
 * finds its item by adapter position. One static MediaPlayer is shared by all rows, and each tap
 * stops and releases the previous player before it builds, prepares and starts a new one.
 */
package rooh.com.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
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

public class AlphabetDetailRecyclerViewAdapter extends
        RecyclerView.Adapter<AlphabetDetailRecyclerViewAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Applied to the word text in bindViewHolder; while it is still null, setTypeface renders with
     * the default typeface.
     */
    static Typeface fontEnglish;
    private static MediaPlayer mediaPlayer;
    private static ArrayList<Alphabet> items;

    /**
     * Writing through this still assigns the static fields, so a new instance replaces the list
     * and context for all holders.
     */
    public AlphabetDetailRecyclerViewAdapter(Context context, ArrayList<Alphabet> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_detail_alphabet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position argument is ignored; the holder reads its own adapter position instead.
        holder.bindViewHolder();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Being static, the holder reaches adapter state only through the static fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView translatedTextView, alphabetTextView;
        ImageView hitImageView, previewImageView, deleteImageView, playImageView, recorderImageView, listenImageView;

        @SuppressLint("CutPasteId")
        ViewHolder(View itemView) {
            super(itemView);

            translatedTextView = itemView.findViewById(R.id.translatedTextView);

            alphabetTextView = itemView.findViewById(R.id.alphabetTextView);
            hitImageView = itemView.findViewById(R.id.hitImageView);
            previewImageView = itemView.findViewById(R.id.previewImageView);
            deleteImageView = itemView.findViewById(R.id.deleteImageView);
            playImageView = itemView.findViewById(R.id.playImageView);
            recorderImageView = itemView.findViewById(R.id.recorderImageView);
            listenImageView = itemView.findViewById(R.id.listenImageView);
            // Set once when the holder is created; the item is looked up at click time, so a
            // recycled holder plays the audio of the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // A released player cannot be reused, so every tap builds a new instance
                        // after freeing the old one.
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();

                        // The item's word audio value is used as a path into the app's assets; the
                        // descriptor supplies the file plus the offset and length of that entry.
                        AssetFileDescriptor afd = context.getAssets().openFd(items.get(getAdapterPosition()).getWordAudio());
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        // prepare() is synchronous, so start() can follow directly.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        // Any failure, such as a missing asset or a bad player state, is logged
                        // under "AudioDebug" and swallowed, so the tap plays nothing.
                        Log.e("AudioDebug", "message " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

        @SuppressLint("SetTextI18n")
        void bindViewHolder() {
            int position = getAdapterPosition();
            Alphabet item = items.get(getAdapterPosition());

            // Integer addition runs before the string concatenation, so position 0 displays "1".
            translatedTextView.setText(position + 1 + "");
            alphabetTextView.setTypeface(fontEnglish);
            alphabetTextView.setText(item.getWord());

            // The tag carries the bound Alphabet for code that reads it from the view.
            itemView.setTag(item);
        }
    }
}
