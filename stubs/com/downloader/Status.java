// Stand-in for the PRDownloader library (not served by any registry here), in stubs/: only what the app calls.
package com.downloader;

/**
 * A download's state. UNKNOWN is the answer for an id that no download has.
 */
public enum Status {
    RUNNING, PAUSED, COMPLETED, FAILED, UNKNOWN
}
