/*
 * Holds one font choice: an assets path to the font file and whether it is marked as selected.
 */
package brirelio.hairstyle.haircolor.changer.text;

public class FontStyleModelClass {

    public String font;
    public boolean isSelected;

    public FontStyleModelClass(String font, boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;
    }
}
