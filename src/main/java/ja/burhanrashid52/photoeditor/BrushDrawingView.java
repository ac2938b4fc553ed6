package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The colour layer over the photo. Strokes are painted into a bitmap of the photo's size, drawn
 * with the photo's own matrix so that the colour stays on the photo whatever the view's size,
 * with the brush colour at full strength, or cleared from it with the eraser; the layer's alpha
 * is the brush opacity. While a finger paints, the magnifiers follow it.
 */
class BrushDrawingView extends View {
    private final ImageView source;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final Matrix toPhoto = new Matrix();
    private Bitmap layer;
    private Canvas layerCanvas;
    boolean drawingEnabled = true;
    boolean eraser;
    /**
     * Both sizes are widths in this view's pixels; a stroke turns them into photo pixels when it
     * starts.
     */
    float brushSize = 25;
    float eraserSize = 50;
    int opacity;
    MagnificationView magnifier;
    MagnificationBrushView brushMagnifier;

    BrushDrawingView(Context context, ImageView source) {
        super(context);
        this.source = source;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
    }

    void setBrushColor(int color) {
        paint.setColor(color);
    }

    /**
     * Makes the layer the size of the photo shown; false while there is no photo.
     */
    private boolean hasLayer() {
        Drawable photo = source.getDrawable();
        if (photo == null || photo.getIntrinsicWidth() <= 0 || photo.getIntrinsicHeight() <= 0) {
            return false;
        }
        // A new size replaces the layer with an empty one, so strokes on the old photo are
        // dropped.
        if (layer == null || layer.getWidth() != photo.getIntrinsicWidth() || layer.getHeight() != photo.getIntrinsicHeight()) {
            // ARGB_8888 keeps unpainted pixels transparent; at 4 bytes a pixel a 3000 by 4000
            // photo takes 48 MB.
            layer = Bitmap.createBitmap(photo.getIntrinsicWidth(), photo.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasLayer()) {
            // The same matrix as the photo, so layer pixel (x, y) lands on photo pixel (x, y).
            canvas.concat(source.getImageMatrix());
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || !hasLayer()) {
            return false;
        }
        // Touch points arrive in this view's unscaled space, so zooming imageFrame needs no extra
        // mapping.
        float x = event.getX();
        float y = event.getY();
        // The finger's place and the stroke's width in the photo's pixels.
        source.getImageMatrix().invert(toPhoto);
        float[] point = {x, y};
        toPhoto.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(point[0], point[1]);
                // A zero-length path may draw nothing; the 0.1-pixel segment makes a tap leave a
                // round dot.
                path.lineTo(point[0] + 0.1f, point[1]);
                // A 3000-pixel-wide photo shown 1000 pixels wide gives a brush of 25 a width of
                // 75.
                paint.setStrokeWidth(toPhoto.mapRadius(strokeSize()));
                // Set per stroke, so switching to or from the eraser applies from the next press.
                paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                if (brushMagnifier != null) {
                    brushMagnifier.resetShader(layer);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showMagnifiers(x, y, false);
                // Nothing is drawn on lift: the last move already drew up to its point.
                return true;
            default:
                return true;
        }
        layerCanvas.drawPath(path, paint);
        // Only the newest piece of the stroke is drawn on each move; the next starts where it ends.
        path.rewind();
        path.moveTo(point[0], point[1]);
        invalidate();
        showMagnifiers(x, y, true);
        return true;
    }

    private float strokeSize() {
        return eraser ? eraserSize : brushSize;
    }

    private void showMagnifiers(float x, float y, boolean magnifying) {
        // Both magnifiers are set together by initMagnificationView, so checking one covers both.
        if (magnifier != null) {
            magnifier.setBrushSize(strokeSize() / 2);
            magnifier.onTouchChanges(x, y, magnifying);
            brushMagnifier.onTouchChanges(x, y, magnifying, (int) brushSize);
        }
    }
}
