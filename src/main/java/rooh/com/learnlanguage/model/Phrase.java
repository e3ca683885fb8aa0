package rooh.com.learnlanguage.model;

/**
 * A phrase category as the category grid shows it: its id, English name and image name.
 */
public class Phrase {
    private final int id;
    private final String englishWord;
    private final String image;

    public Phrase(int id, String englishWord, String image) {
        this.id = id;
        this.englishWord = englishWord;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getEnglishWord() {
        return englishWord;
    }

    public String getImage() {
        return image;
    }
}
