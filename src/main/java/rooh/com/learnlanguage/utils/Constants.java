/*
 * Holds app-wide settings as static fields. Final fields are fixed names, preference keys and
 * links; non-final fields are shared state that other classes change at runtime, for example
 * DownloadUtils sets IS_DOWNLOADED_COMPLETED and SELECTED_LANGUAGE_CODE, and Dialogs sets
 * GLOBAL_FONT_SIZE. The non-final fields have no synchronization and return to these initial
 * values whenever the process restarts.
 */
package rooh.com.learnlanguage.utils;

public class Constants {
    /**
     * The fields from here to the final constants are plain mutable statics; these values are only
     * their starting defaults.
     */
    public static boolean IS_ADVERTISEMENT_SHOW_FIRST_TIME = true;
    public static boolean IS_PHRASES_ACTIVITY = false;
    public static boolean IS_DOWNLOADED_COMPLETED = false;
    public static boolean IS_RECORDING = false;
    public static boolean IS_RADIO = false;
    public static boolean BOOKMARK_ACTIVITY = false;
    public static int CATEGORY_ID = 1;
    public static String LANGUAGE_CODE = "EN";
    public static String NATIVE_LANGUAGE_CODE = "ZH";
    public static String DATABASE_NAME = "learnChinese";
    public static String PHRASE_TABLE_NAME = "phrase";
    public static String SEARCH_STRING = "";
    /**
     * Set to the requested code when a database download completes, and reset to "en" when it
     * fails.
     */
    public static String SELECTED_LANGUAGE_CODE = "en";
    public static String TITLE = "";
    public static String VOCABULARY_TABLE = "tblWords";
    public static String NATIVE_TABLE_NAME_ONE = "native_data_one";
    public static String NATIVE_TABLE_NAME_TWO = "native_data_two";
    public static boolean OWN_LANGUAGE_ONE_ENABLE = false;
    public static boolean OWN_LANGUAGE_TWO_ENABLE = false;
    public static int DATABASE_VERSION = 46;
    /**
     * Default text size. Dialogs.storeFontSetting overwrites it in memory with 12, 14, 16 or 18
     * and saves the same value through SharedPreference.
     */
    public static int GLOBAL_FONT_SIZE = 16;
    public static String DATABASE_DOWNLOAD_LINK = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/Language%20DB%2FlearnChinese.db?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    /**
     * Both downloads write into this folder under the app's root directory.
     */
    public static final String RECORD_SAVE_FOLDER_NAME = "Learn_Chinese_Content";
    public static final int DOWNLOADED_DATABASE_VERSION = 6;
    public static final String GLOBAL_FONT_SIZE_PREFERENCE = "GLOBAL_FONT_SIZE_PREFERENCE_ZH";
    public static final String GLOBAL_NOTIFICATION_TIMER = "GLOBAL_NOTIFICATION_TIMER_ZH";
    public static final String PREFERENCE_LANGUAGE_STORE = "PREFERENCE_LANGUAGE_STORE_ZH";
    public static final String GOOGLE_INTERSTITIAL_ADD_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * File name the database download writes into RECORD_SAVE_FOLDER_NAME.
     */
    public static final String DOWNLOADED_DATABASE_NAME = "zhDownloaded_db.db";
    /**
     * The audio archive is saved under this name, then Utils.unzip extracts it into a subfolder
     * named DOWNLOAD_AUDIO_FOLDER_NAME in the same folder.
     */
    public static final String DOWNLOAD_AUDIO_FOLDER_NAME_ZIP = "ZHmp3.zip";
    public static final String DOWNLOAD_AUDIO_FOLDER_NAME = "ZHmp3";
    /**
     * Alternative sources for the same archive; fileDownloadDialog picks one of the two at random
     * on each call.
     */
    public static String AUDIO_DOWNLOAD_LINK = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/Language%20Vocabulary%20Mp3%2FZHmp3.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static String AUDIO_DOWNLOAD_LINK_2 = "https://www.book2.eu/50languages/vocabulary/ZHmp3.zip";
    public static final String FEEDBACK_MAIL_ADDRESS = "feedback@mail.example";
    public static final String DOWNLOAD_AUDIO_FORMAT = ".mp3";
    public static final String TRANSLATOR_URL = "https://translate.google.com/#view=home&op=translate&sl=en&tl=zh-TW";
    public static final String RADIO_URL = "https://tunein.com/radio/French-for-Beginners-p398032/";
    public static final String GLOBAL_NATIVE_TEXT_VISIBLE = "GLOBAL_NATIVE_TEXT_VISIBLE_ZH";
}
