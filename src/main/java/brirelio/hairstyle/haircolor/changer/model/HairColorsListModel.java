package brirelio.hairstyle.haircolor.changer.model;

import java.util.List;

/**
 * One row of the palette in assets/haircolors.json: its swatch under assets/haircolors/ and the
 * colours it holds.
 */
public class HairColorsListModel {
    private String filePath;
    /**
     * Nothing here sets or copies it; callers get the list itself, or null if it was never filled.
     */
    private List<HairColorModel> colorsList;

    public String getFilePath() {
        return filePath;
    }

    public List<HairColorModel> getColorsList() {
        return colorsList;
    }
}
