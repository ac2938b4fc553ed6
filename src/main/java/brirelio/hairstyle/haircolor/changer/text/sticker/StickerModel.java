/*
 * Holds a StickerView together with an index and locked and flipped flags, exposed through plain
 * getters and setters with no checks.
 */
package brirelio.hairstyle.haircolor.changer.text.sticker;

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * locked comes before flipped here.
     */
    public StickerModel(StickerView stickerView,int index, boolean locked, boolean flipped) {

        this.stickerView = stickerView;
        this.index = index;
        // Arguments are assigned by name, so new StickerModel(v, 0, true, false) gives locked true
        // and flipped false.
        this.flipped = flipped;
        this.locked = locked;
    }
}
