/*
 * Builds its layers in code. imageFrame holds the photo ImageView and the BrushDrawingView at full
 * size, and the magnifiers go on top of both later. Zoom changes only the frame's scale and
 * translation, so the image matrix that the brush maps touches through stays valid. PhotoEditor
 * sets zoomMode. lastX and lastY carry a drag from one event to the next, and startDistance and
 * startScale carry a pinch.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The photo with its colour layer over it, moved and scaled together, and the two magnifiers over
 * both. In zoom mode the view takes every touch: one finger moves the photo, two fingers scale it.
 */
public class PhotoEditorView extends RelativeLayout {
    /**
     * Package-visible so PhotoEditor can reset its scale and translation before capture.
     */
    final FrameLayout imageFrame;
    private final ImageView source;
    final BrushDrawingView brushDrawingView;
    boolean zoomMode;
    private float lastX, lastY, startDistance, startScale;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageFrame = new FrameLayout(context);
        source = new ImageView(context);
        // FIT_CENTER sets the image matrix that BrushDrawingView inverts to map touches into photo
        // pixels.
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        brushDrawingView = new BrushDrawingView(context, source);
        imageFrame.addView(source, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the photo, so the colour layer draws above it and gets touches first.
        imageFrame.addView(brushDrawingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    /**
     * Adds the magnifiers of the photo and of the colour layer, shown while a finger paints.
     */
    public void initMagnificationView(Context context, Bitmap bitmap) {
        brushDrawingView.magnifier = new MagnificationView(context, bitmap);
        brushDrawingView.brushMagnifier = new MagnificationBrushView(context);
        // Copies the current opacity, because setOpacity only updates a magnifier that already
        // exists.
        brushDrawingView.brushMagnifier.setOpacity(brushDrawingView.opacity);
        // Added to this view, not to imageFrame, so the magnifiers do not move or scale with the
        // photo.
        addView(brushDrawingView.magnifier, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView.brushMagnifier, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While zooming, the gesture is taken from the children, so the brush view paints nothing.
        return zoomMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomMode) {
            // Outside zoom mode, a touch that reaches here is left unhandled.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch's starting span; later moves scale by their ratio to it.
                startDistance = distance(event);
                startScale = imageFrame.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Skips scaling when both fingers came down on the same point, which would
                    // divide by zero.
                    if (startDistance > 0) {
                        // Example: from scale 1 with the fingers 200 px apart, spreading them to
                        // 300 px gives 1 * 300 / 200 = 1.5.
                        float scale = startScale * distance(event) / startDistance;
                        imageFrame.setScaleX(scale);
                        imageFrame.setScaleY(scale);
                    }
                } else {
                    // Adds the finger's movement since the last event to the frame's current
                    // offset.
                    imageFrame.setTranslationX(imageFrame.getTranslationX() + event.getX() - lastX);
                    imageFrame.setTranslationY(imageFrame.getTranslationY() + event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays picks up the move from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        // Measures only the first two pointers; a third finger does not count.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
