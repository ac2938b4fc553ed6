package brirelio.hairstyle.haircolor.changer.model;

/**
 * One colour of a palette row: its swatch under assets/haircolors/ and the colour string that
 * Color.parseColor reads.
 */
public class HairColorModel {
    private String filePath;
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot read.
     */
    private String color;

    public String getFilePath() {
        return filePath;
    }

    public String getColor() {
        return color;
    }
}
