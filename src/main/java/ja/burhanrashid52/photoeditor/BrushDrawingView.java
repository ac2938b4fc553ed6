package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * The colour layer over the photo. Strokes are painted into a bitmap of the layer's size with the
 * brush colour at full strength, or cleared from it with the eraser; the layer's alpha is the
 * brush opacity. While a finger paints, the magnifiers follow it.
 */
class BrushDrawingView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    boolean drawingEnabled = true;
    boolean eraser;
    float brushSize = 25;
    float eraserSize = 50;
    int opacity;
    MagnificationView magnifier;
    MagnificationBrushView brushMagnifier;

    BrushDrawingView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
    }

    void setBrushColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || layer == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showMagnifiers(x, y, false);
                return true;
            default:
                return true;
        }
        paint.setStrokeWidth(eraser ? eraserSize : brushSize);
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        layerCanvas.drawPath(path, paint);
        invalidate();
        showMagnifiers(x, y, true);
        return true;
    }

    private void showMagnifiers(float x, float y, boolean magnifying) {
        if (magnifier != null) {
            magnifier.setBrushSize((eraser ? eraserSize : brushSize) / 2);
            magnifier.onTouchChanges(x, y, magnifying);
            brushMagnifier.resetShader(layer);
            brushMagnifier.onTouchChanges(x, y, magnifying, (int) brushSize);
        }
    }
}
