package rooh.com.learnlanguage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings that outlive the process, stored under the preference keys in Constants. The
 * getters fall back to the defaults that Constants starts with.
 */
public class SharedPreference {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setLanguageCode(Context context, String languageCode) {
        preferences(context).edit().putString(Constants.PREFERENCE_LANGUAGE_STORE, languageCode).apply();
    }

    public static String getLanguageCode(Context context) {
        return preferences(context).getString(Constants.PREFERENCE_LANGUAGE_STORE, "en");
    }

    public static void setFontSize(Context context, String fontSize) {
        preferences(context).edit().putString(Constants.GLOBAL_FONT_SIZE_PREFERENCE, fontSize).apply();
    }

    public static String getFontSize(Context context) {
        return preferences(context).getString(Constants.GLOBAL_FONT_SIZE_PREFERENCE, "16");
    }
}
