package brirelio.hairstyle.haircolor.changer.interfaces;

/**
 * Told which row of the hair colour palette was tapped.
 */
public interface HairColorClickListenerInterface {
    /**
     * Only the index is passed; the listener looks up the row itself.
     */
    void onClick(int position);
}
