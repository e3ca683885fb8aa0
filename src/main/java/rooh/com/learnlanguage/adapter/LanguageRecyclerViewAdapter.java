/*
 * Lists selectable languages with a flag and a name, and shows an indicator on the row whose code
 * matches Constants.SELECTED_LANGUAGE_CODE. Tapping a row runs languageSelection. If the phrase
 * table already has a column named after the language code, the choice is applied at once: item
 * flags are reset, the list is refreshed, a message is shown and the code is saved to
 * SharedPreference and Constants. If not, and the device is online, a download dialog starts and
 * the list is refreshed when that dialog closes; offline, an error snackbar is shown.
 * dataRearrange is static and works on the static list from the latest constructed adapter.
 */
package rooh.com.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.db.DatabaseAccessor;
import rooh.com.learnlanguage.dialog.Dialogs;
import rooh.com.learnlanguage.model.Language;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.SharedPreference;
import rooh.com.learnlanguage.utils.Utils;

public class LanguageRecyclerViewAdapter extends RecyclerView.Adapter<LanguageRecyclerViewAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static List<Language> items;
    /**
     * Used for the confirmation message; the download path creates its own Dialogs and uses the
     * static downloadDialog.
     */
    Dialogs dialogs = new Dialogs();

    public LanguageRecyclerViewAdapter(Context context, List<Language> items) {
        this.items = items;
        this.context = context;

        // The cast requires an Activity context; any other context throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
    }

    @NonNull
    @Override
    public LanguageRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_language, parent, false);

        return new LanguageRecyclerViewAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LanguageRecyclerViewAdapter.ViewHolder holder, int position) {
        Language item = items.get(position);

        holder.tvLanguageName.setText(item.getLanguageName());

        // Drops any bitmap from a recycled row, since the flag is drawn as the background.
        holder.ivFlag.setImageBitmap(null);

        int resource = holder.ivFlag.getContext().getResources().getIdentifier(
                item.getLanguageImage(), "drawable",
                holder.ivFlag.getContext().getPackageName());

        // Resource 0, a flag name that is not found, clears a recycled row's old flag.
        holder.ivFlag.setBackgroundResource(resource);

        // The match ignores case, so "EN" and "en" both show the indicator. The indicator follows
        // the global constant, not the item's isLanguageSelected flag.
        if (item.getLanguageCode().equalsIgnoreCase(Constants.SELECTED_LANGUAGE_CODE)) {
            holder.ivIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.ivIndicator.setVisibility(View.GONE);
        }

        holder.itemView.setTag(item);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, so the click handler can call this adapter's private languageSelection.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLanguageName;
        ImageView ivFlag, ivIndicator;

        ViewHolder(View view) {
            super(view);

            ivFlag = view.findViewById(R.id.ivFlag);
            ivIndicator = view.findViewById(R.id.ivIndicator);
            tvLanguageName = view.findViewById(R.id.tvLanguageName);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and code are read for the row's position at click time, not at bind
                    // time.
                    languageSelection(items.get(getAdapterPosition()).getLanguageName(), items.get(getAdapterPosition()).getLanguageCode());

                }
            });
        }
    }

    private void languageSelection(String language, String languageCode) {

        // Takes the immediate path when existsColumnInTable reports a column named by the code in
        // the phrase table.
        if (DatabaseAccessor.existsColumnInTable(Constants.PHRASE_TABLE_NAME, languageCode)) {
            dataRearrange(languageCode);
            // notifyDataSetChanged only schedules a rebind, which runs after this method returns,
            // so rows see the constant set below.
            notifyDataSetChanged();
            // The title joins the language name with " Selected", for example "French Selected".
            dialogs.messageDialog(context, language + " Selected", context.getResources().getString(R.string.language_changed_message), false);
            SharedPreference.setLanguageCode(context, languageCode);
            Constants.SELECTED_LANGUAGE_CODE = languageCode;
        } else {
            if (Utils.isConnectedToInternet(context)) {
                // The code is saved only when the downloaded data has been loaded, and the
                // indicator is redrawn once the download dialog closes.
                new Dialogs().dbDownloadDialog(context, languageCode);
                // The listener goes on the static downloadDialog right after dbDownloadDialog
                // returns, so the list is refreshed on close.
                Dialogs.downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        notifyDataSetChanged();
                    }
                });
                // Item flags change now, but the indicator stays put, because this branch leaves
                // Constants.SELECTED_LANGUAGE_CODE unchanged.
                dataRearrange(languageCode);
                notifyDataSetChanged();
            } else {
                // Without a connection, nothing changes except the snackbar.
                Utils.errorSnackBar(context, "Please Check Internet Connection!");
            }
        }


    }

    /**
     * Clears every flag, then sets it on each item whose code matches, ignoring case. A code that
     * matches nothing leaves no item selected, and duplicate codes are all marked.
     */
    public static void dataRearrange(String languageCode) {
        for (Language language : items) {
            language.setIsLanguageSelected(false);
            if (language.getLanguageCode().equalsIgnoreCase(languageCode)) {
                language.setIsLanguageSelected(true);
            }
        }
    }

}
