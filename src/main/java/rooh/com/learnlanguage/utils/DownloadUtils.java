/*
 * Wraps PRDownloader to fetch a file into a folder while writing whole-number percentage progress
 * into a ProgressBar and TextView supplied by the caller. Both methods follow the same order: look
 * up the given id, pause it if it is running or resume it if it is paused, otherwise build a new
 * request, attach listeners and start it. On completion, the database path hands the file to
 * NativeDataLoad and records the language in SharedPreference and Constants, while the audio path
 * unzips the archive next to where it was saved.
 */
package rooh.com.learnlanguage.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.IOException;

import rooh.com.learnlanguage.R;
import rooh.com.learnlanguage.db.NativeDataLoad;

public class DownloadUtils {

    /**
     * Downloads to downloadedFolderName/downloadedFileName. Calling again with the same downloadId
     * toggles pause and resume instead of starting a second download. On success the file is
     * loaded as the database and languageCode becomes the selected language; on error the
     * language falls back to English.
     */
    public void databaseDownload(final Context context, final int downloadId, final String downloadUrl, final String downloadedFolderName, final String downloadedFileName,
                                 final ProgressBar progressBar, final TextView progressTextView, final String languageCode) {

        // a running download is paused, a paused one resumed
        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            // Returns without building a request, so on this path and the resume path the url,
            // folder, file and view arguments are not used.
            PRDownloader.pause(downloadId);
            return;
        }

        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        // download(url, dirPath, fileName) creates the request; every listener is attached before
        // start, and start also registers the completion and error listener.
        PRDownloader.download(downloadUrl, downloadedFolderName, downloadedFileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.e("learnlang", "Pause  ");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.e("learnlang", "Cancel  ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgress(Progress progress) {
                        // Whole-number percentage: 3,000 of 8,000 bytes gives 300,000 / 8,000 =
                        // 37, truncated rather than rounded. Multiplying by 100 before dividing
                        // keeps small fractions from becoming 0.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        // Above 95% the bar keeps moving but the text switches to a processing
                        // notice in the accent colour; nothing sets the colour back afterwards.
                        if (progressPercent > 95) {
                            progressTextView.setText("Please wait for data processing");
                            progressTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        } else {
                            progressTextView.setText("Loading " + progressPercent + "%");
                        }
                        Log.e("learnlang", "" + (int) progressPercent);
                        // The value stays within the bar's 0 to 100 range while currentBytes does
                        // not exceed totalBytes.
                        progressBar.setProgress((int) progressPercent);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Order on success: set the flag, load the downloaded file as the
                        // database, then save and publish the language, so SELECTED_LANGUAGE_CODE
                        // changes only after NativeDataLoad returns.
                        Constants.IS_DOWNLOADED_COMPLETED = true;
                        NativeDataLoad.getDataBaseFromSdCard(context);
                        SharedPreference.setLanguageCode(context, languageCode);
                        Constants.SELECTED_LANGUAGE_CODE = languageCode;
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Any download error resets both the stored and the in-memory language to
                        // "en", whatever languageCode was requested.
                        SharedPreference.setLanguageCode(context, "en");
                        Constants.SELECTED_LANGUAGE_CODE = "en";
                        Utils.errorSnackBar(context, "Download Error! Please Report Us");
                        Log.e("learnlang", "Error  " + error);
                    }
                });
    }


    /**
     * Same pause, resume or start flow as databaseDownload, applied to the audio archive. On
     * success it extracts downloadedFolderName/downloadedFileName into
     * downloadedFolderName/DOWNLOAD_AUDIO_FOLDER_NAME. An unzip failure or a download error shows
     * a snackbar, and no language or completion flag changes either way.
     */
    public void fileDownload(final Context context, final int downloadId, final String downloadUrl, final String downloadedFolderName,
                             final String downloadedFileName, final ProgressBar progressBar, final TextView progressTextView) {

        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
            return;
        }

        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        PRDownloader.download(downloadUrl, downloadedFolderName, downloadedFileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.e("learnlang", "Pause  ");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.e("learnlang", "Cancel  ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgress(Progress progress) {
                        // Same truncating percentage as in databaseDownload: for example, 7,990 of
                        // 8,000 bytes gives 99, which takes the processing-notice branch.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        if (progressPercent > 95) {
                            progressTextView.setText("Please wait for data processing");
                            progressTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        } else {
                            progressTextView.setText("Loading " + progressPercent + "%");
                        }
                        Log.e("learnlang", "" + (int) progressPercent);
                        progressBar.setProgress((int) progressPercent);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        progressTextView.setText("");
                        progressTextView.setText("Data processing. Please wait");
                        try {
                            progressTextView.setText("");
                            progressTextView.setText("Data processing. Please wait");
                            Log.e("learnlang", new File(downloadedFolderName + "/" + downloadedFileName).getAbsolutePath() + " $$  " + new File(downloadedFolderName + "/").getAbsolutePath());
                            // Extraction runs inside the completion callback; an IOException from
                            // Utils.unzip is caught here and reported with a snackbar instead of
                            // propagating.
                            Utils.unzip(context, new File(downloadedFolderName + "/" + downloadedFileName), new File(downloadedFolderName + "/" + Constants.DOWNLOAD_AUDIO_FOLDER_NAME));
                        } catch (IOException e) {
                            Utils.errorSnackBar(context, "File processing error. Please try again");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Unlike databaseDownload, the error object is neither logged nor
                        // inspected here; only the generic message is shown.
                        Utils.errorSnackBar(context, "Server Error! Please try again");
                    }
                });
    }

}
