// Stand-in for the PRDownloader library (not served by any registry here), in stubs/: only what the app calls.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
