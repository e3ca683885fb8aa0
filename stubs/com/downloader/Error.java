// Stand-in for the PRDownloader library (not served by any registry here), in stubs/: only what the app calls.
package com.downloader;

/**
 * Why a download failed: an HTTP error status or an I/O failure.
 */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
