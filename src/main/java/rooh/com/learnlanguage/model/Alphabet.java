package rooh.com.learnlanguage.model;

/**
 * A letter, its English pronunciation and the path of its audio inside the app's assets.
 */
public class Alphabet {
    private final String word;
    private final String wordEnglishPronounce;
    private final String wordAudio;

    public Alphabet(String word, String wordEnglishPronounce, String wordAudio) {
        this.word = word;
        this.wordEnglishPronounce = wordEnglishPronounce;
        this.wordAudio = wordAudio;
    }

    public String getWord() {
        return word;
    }

    public String getWordEnglishPronounce() {
        return wordEnglishPronounce;
    }

    public String getWordAudio() {
        return wordAudio;
    }
}
