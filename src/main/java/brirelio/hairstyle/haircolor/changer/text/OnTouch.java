/*
 * Declares one callback, removeBorder, with no arguments or result.
 */
package brirelio.hairstyle.haircolor.changer.text;

public interface OnTouch {
    void removeBorder();
}
