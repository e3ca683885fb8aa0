package rooh.com.learnlanguage.model;

/**
 * A language that the learner may read beside Chinese. The code names its column in the phrase
 * table.
 */
public class Language {
    private final String languageName;
    private final String languageImage;
    private final String languageCode;
    private boolean isLanguageSelected;

    public Language(String languageName, String languageImage, String languageCode) {
        this.languageName = languageName;
        this.languageImage = languageImage;
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageImage() {
        return languageImage;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setIsLanguageSelected(boolean isLanguageSelected) {
        this.isLanguageSelected = isLanguageSelected;
    }
}
