/*
 * Builds and shows the app's dialogs: a download progress dialog for the database or the audio
 * archive, a confirmation for deleting all recordings or sending feedback, a plain or HTML
 * message, and a font size picker. Each method creates a fresh Dialog with no title bar, a
 * transparent window background and its own layout, wires click listeners on the layout's views,
 * then shows it. The download dialogs do no downloading themselves: they pass their progress bar
 * and text view to DownloadUtils, whose listeners update them as bytes arrive. The font picker
 * writes the chosen size to Constants and SharedPreference through storeFontSetting and then
 * closes itself.
 */
package rooh.com.learnlanguage.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.utils.Constants;
import rooh.com.learnlanguage.utils.DownloadUtils;
import rooh.com.learnlanguage.utils.SharedPreference;
import rooh.com.learnlanguage.utils.Utils;

public class Dialogs {

    /**
     * Public and static, so it outlives any one Dialogs instance; each download method assigns a
     * new dialog to it, so it refers to the one created last.
     */
    public static Dialog downloadDialog;
    /**
     * Reassigned on every languageRequestDialog call; the click listeners read the field when
     * clicked, so they dismiss whatever dialog it holds at that moment.
     */
    Dialog requestDialog;
    /**
     * Like requestDialog, each field is replaced per call; storeFontSetting relies on fontDialog
     * to close the picker after a choice.
     */
    private Dialog messageDialog, fontDialog;

    /**
     * Shows the download dialog and starts, pauses or resumes the database download into the app's
     * record folder. Progress goes into this dialog's bar and text. languageCode becomes the
     * selected language once the download is loaded.
     */
    @SuppressLint("SetTextI18n")
    public void dbDownloadDialog(Context context, String languageCode) {
        // A new dialog replaces the static reference on every call.
        downloadDialog = new Dialog(context);
        // Window features are only accepted before setContentView, so this call must come first.
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only touches outside the window are ignored; setCancelable is left at its default.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setContentView(R.layout.dialog_download);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ProgressBar progressBar = downloadDialog.findViewById(R.id.progressBar);
        // SRC_IN keeps the indeterminate drawable's shape and replaces its colour with blue;
        // determinate progress set later is not tinted by this line.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        TextView progressTextView = downloadDialog.findViewById(R.id.progressTextView);
        TextView dialogTitleTextView = downloadDialog.findViewById(R.id.dialogTitleTextView);
        TextView dialogContentTextView = downloadDialog.findViewById(R.id.dialogContentTextView);


        // The bar starts at 0, and DownloadUtils then writes whole percentages 0 to 100 into it.
        progressBar.setProgress(0);
        DownloadUtils downloadUtils = new DownloadUtils();
        // DownloadUtils checks id 50 first: if the downloader reports it running or paused, this
        // call pauses or resumes it instead of starting a new download. Otherwise the file
        // DOWNLOADED_DATABASE_NAME is written to the root dir plus RECORD_SAVE_FOLDER_NAME.
        downloadUtils.databaseDownload(context, 50, Constants.DATABASE_DOWNLOAD_LINK
                , Utils.getRootDirPath(context) + "/" + Constants.RECORD_SAVE_FOLDER_NAME
                , Constants.DOWNLOADED_DATABASE_NAME, progressBar, progressTextView, languageCode);
        downloadDialog.show();
    }

    /**
     * Shows the same download layout as dbDownloadDialog but fetches the audio archive into the
     * record folder. DownloadUtils.fileDownload reports progress into this dialog's bar and text
     * and unzips the archive when it finishes.
     */
    @SuppressLint("SetTextI18n")
    public void fileDownloadDialog(Context context) {
        downloadDialog = new Dialog(context);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setContentView(R.layout.dialog_download);
        downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ProgressBar progressBar = downloadDialog.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        TextView progressTextView = downloadDialog.findViewById(R.id.progressTextView);
        TextView dialogTitleTextView = downloadDialog.findViewById(R.id.dialogTitleTextView);
        TextView dialogContentTextView = downloadDialog.findViewById(R.id.dialogContentTextView);


        progressBar.setProgress(0);
        DownloadUtils downloadUtils = new DownloadUtils();
        // pick one of the two download mirrors at random
        Random random = new Random();
        int randomNumber = random.nextInt(2);
        // nextInt(2) yields 0 or 1, so 0 selects AUDIO_DOWNLOAD_LINK and 1 selects
        // AUDIO_DOWNLOAD_LINK_2. The archive is saved as DOWNLOAD_AUDIO_FOLDER_NAME_ZIP in the
        // same folder the database download uses, under the same id 50.
        downloadUtils.fileDownload(context, 50, (randomNumber == 0 ? Constants.AUDIO_DOWNLOAD_LINK : randomNumber == 1 ? Constants.AUDIO_DOWNLOAD_LINK_2 : Constants.AUDIO_DOWNLOAD_LINK)
                , Utils.getRootDirPath(context) + "/" + Constants.RECORD_SAVE_FOLDER_NAME
                , Constants.DOWNLOAD_AUDIO_FOLDER_NAME_ZIP, progressBar, progressTextView);
        downloadDialog.show();
    }

    /**
     * Confirms one of two actions in the warning layout. With forDeleteRequest true, the title,
     * text and button are relabelled and confirming deletes every recording through
     * Utils.deleteAllRecordedFile. Otherwise the layout's own texts stay and confirming opens a
     * feedback mail through Utils.feedbackGmail, the only use of activity.
     */
    public void languageRequestDialog(Activity activity, Context context, boolean forDeleteRequest) {
        requestDialog = new Dialog(context);
        requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestDialog.setCanceledOnTouchOutside(false);
        requestDialog.setContentView(R.layout.dialog_warning);
        requestDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView progressTextView = requestDialog.findViewById(R.id.progressTextView);
        TextView cancelTextView = requestDialog.findViewById(R.id.cancelTextView);
        TextView requestTextView = requestDialog.findViewById(R.id.requestTextView);
        TextView dialogContentTextView = requestDialog.findViewById(R.id.dialogContentTextView);

        // Only the delete case overrides the texts; the feedback case shows whatever the layout
        // defines.
        if (forDeleteRequest) {
            progressTextView.setText("Delete All Recorded File");
            dialogContentTextView.setText("Are you want to delete all of your recorded voice that you recorded for this application. Please make sure");
            requestTextView.setText("Delete");
        }

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDialog.dismiss();
            }
        });

        requestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action runs, so it closes even if the action
                // fails.
                requestDialog.dismiss();
                if (forDeleteRequest) {
                    Utils.deleteAllRecordedFile(context);
                } else {
                    Utils.feedbackGmail(activity);
                }
            }
        });

        requestDialog.show();
    }

    /**
     * Shows title and message with a single close button. When isHtmlMessage is true the message
     * is parsed as HTML; otherwise it is set as plain text, tags included. Unlike the other
     * dialogs, a touch outside closes it.
     */
    public void messageDialog(Context context, String title, String message, boolean isHtmlMessage) {
        messageDialog = new Dialog(context);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setContentView(R.layout.dialog_message);
        messageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView progressTextView = messageDialog.findViewById(R.id.progressTextView);
        TextView requestTextView = messageDialog.findViewById(R.id.requestTextView);
        TextView dialogContentTextView = messageDialog.findViewById(R.id.dialogContentTextView);
        if (isHtmlMessage) {
            // The two-argument fromHtml exists from API 24 (N); older devices fall back to the
            // one-argument form. Compact mode separates block elements with single line breaks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dialogContentTextView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                dialogContentTextView.setText(Html.fromHtml(message));
            }
        } else {
            dialogContentTextView.setText(message);
        }

        progressTextView.setText(title);

        requestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });

        messageDialog.show();
    }

    /**
     * Offers four fixed text sizes. A tap on any option stores that size and closes the picker;
     * touches outside do not dismiss it.
     */
    public void fontSettingDialog(Context context) {
        fontDialog = new Dialog(context);
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setCanceledOnTouchOutside(false);
        fontDialog.setContentView(R.layout.dialog_font_setting);
        fontDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView progressTextView = fontDialog.findViewById(R.id.progressTextView);
        TextView fontTextView1 = fontDialog.findViewById(R.id.fontTextView1);
        TextView fontTextView2 = fontDialog.findViewById(R.id.fontTextView2);
        TextView fontTextView3 = fontDialog.findViewById(R.id.fontTextView3);
        TextView fontTextView4 = fontDialog.findViewById(R.id.fontTextView4);

        // fontTextView1 to fontTextView4 map, in order, to sizes 12, 14, 16 and 18.
        fontTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeFontSetting(context, "12");
            }
        });
        fontTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeFontSetting(context, "14");
            }
        });
        fontTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeFontSetting(context, "16");
            }
        });
        fontTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeFontSetting(context, "18");
            }
        });

        fontDialog.show();
    }


    /**
     * Updates the in-memory GLOBAL_FONT_SIZE and saves the same value as a string through
     * SharedPreference, so the running app and later launches both see it; for example "16" gives
     * GLOBAL_FONT_SIZE = 16. parseInt would throw on non-numeric text, but this method is private
     * and its only callers pass the fixed strings above.
     */
    private void storeFontSetting(Context context, String fontSetting) {
        Constants.GLOBAL_FONT_SIZE = Integer.parseInt(fontSetting);
        SharedPreference.setFontSize(context, fontSetting);
        // The guard skips dismiss when the picker was never built or is already closed.
        if (fontDialog != null && fontDialog.isShowing()) {
            fontDialog.dismiss();
        }
    }

}
