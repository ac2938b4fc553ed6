package ja.burhanrashid52.photoeditor;

import android.content.Context;

/**
 * Paints hair colour on the photo of a PhotoEditorView: brush and eraser on its colour layer, the
 * layer's opacity, and zoom mode, in which touches move and scale the photo instead of painting.
 */
public class PhotoEditor {
    /**
     * The opacity the layer has until setOpacity is called, on the 0 to 127 scale of setOpacity.
     */
    public static final int DEFAULT_OPACITY = 80;

    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;

    private PhotoEditor(Builder builder) {
        parentView = builder.parentView;
        brushDrawingView = parentView.brushDrawingView;
        // 80 gives alpha 160 of 255, about 0.63.
        setOpacity(DEFAULT_OPACITY);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void setBrushSize(float size) {
        // Read when the next stroke starts, so a stroke already under way keeps its width.
        brushDrawingView.brushSize = size;
    }

    public void setBrushEraserSize(float size) {
        brushDrawingView.eraserSize = size;
    }

    /**
     * Paints with the eraser: strokes take the colour off the layer.
     */
    public void brushEraser() {
        brushDrawingView.drawingEnabled = true;
        // The eraser stays on through setBrushDrawingMode(false); only setBrushDrawingMode(true)
        // turns it off.
        brushDrawingView.eraser = true;
    }

    /**
     * True paints with the brush colour; false stops painting.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.drawingEnabled = brushDrawingMode;
        if (brushDrawingMode) {
            brushDrawingView.eraser = false;
        }
    }

    /**
     * Sets the colour layer's opacity, from 0 (the colour hidden) to 127 (opaque); the brush
     * magnifier follows it.
     */
    public void setOpacity(int opacity) {
        brushDrawingView.opacity = opacity;
        // Alpha is twice the opacity, capped: 127 gives 254 of 255, and anything above 127 is
        // opaque.
        brushDrawingView.setAlpha(Math.min(2 * opacity, 255) / 255f);
        if (brushDrawingView.brushMagnifier != null) {
            brushDrawingView.brushMagnifier.setOpacity(opacity);
        }
    }

    /**
     * Zoom mode: one finger moves and two fingers scale the photo with its colour; nothing is
     * painted.
     */
    public void setOnTouchListenerToSource() {
        // Painting is not switched off here; PhotoEditorView intercepts every touch instead.
        parentView.zoomMode = true;
    }

    /**
     * Leaves zoom mode: touches paint again, with the brush or the eraser as before.
     */
    public void removeOnTouchListenerToSource() {
        parentView.zoomMode = false;
        // Turns painting on even if setBrushDrawingMode(false) had turned it off.
        brushDrawingView.drawingEnabled = true;
    }

    /**
     * Puts the photo back in its unmoved, unscaled place before it is captured.
     */
    public void preSaveScaleTransition() {
        // The colour layer is inside imageFrame, so it is put back with the photo.
        parentView.imageFrame.setScaleX(1);
        parentView.imageFrame.setScaleY(1);
        parentView.imageFrame.setTranslationX(0);
        parentView.imageFrame.setTranslationY(0);
    }

    public static class Builder {
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            parentView = photoEditorView;
        }

        /**
         * This editor adds no text, so there is no text to scale: the flag is taken and left.
         */
        public Builder setPinchTextScalable(boolean textScalable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
