package brirelio.hairstyle.haircolor.changer.text.sticker;

/**
 * Pairs a sticker view with its index plus flipped and locked flags.
 */
public class StickerModel {
    private StickerView stickerView;
    private int index;
    private boolean flipped;
    private boolean locked;

    public StickerView getStickerView() {
        return stickerView;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public int getI() {
        return index;
    }

    public void setI(int index) {
        this.index = index;
    }

    public boolean isB1() {
        return flipped;
    }

    public void setB1(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isB() {
        return locked;
    }

    public void setB(boolean locked) {
        this.locked = locked;
    }

    /**
     * locked comes before flipped here. setB1/isB1 access flipped and setB/isB access locked.
     */
    public StickerModel(StickerView stickerView,int index, boolean locked, boolean flipped) {

        this.stickerView = stickerView;
        this.index = index;
        this.flipped = flipped;
        this.locked = locked;
    }
}
