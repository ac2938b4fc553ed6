/*
 * Magnifier overlay bound to one bitmap passed in at construction. While magnifying, a 350x350 box
 * in the top-left corner shows that bitmap at twice its size around the last touch point, and a
 * white circle sized from the brush marks the point. onTouchChanges stores the point and flag and
 * requests a redraw. setBrushSize only changes the circle radius used on the next draw.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MagnificationView extends View{
    private PointF zoomPos=new PointF(0,0);
    private Paint paintWhite;
    private Paint zoomPaint;
    private BitmapShader shader;
    private Paint rectPaint;
    private int width,height;
    private boolean magnifying;
    /**
     * The drawn radius is twice this value, so the default 10 gives a 20-pixel circle that matches
     * the 2x zoom.
     */
    private float brushSize = 10.0f;
    private Matrix matrix;
    public MagnificationView(Context context,Bitmap canvasBitmap){
        this(context,canvasBitmap,null);
    }
    public MagnificationView(Context context, Bitmap canvasBitmap,AttributeSet attrs){
        super(context,attrs);
        initMagnificationView(canvasBitmap);
    }
    public MagnificationView(Context context,Bitmap canvasBitmap, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initMagnificationView(canvasBitmap);
    }

    public void initMagnificationView(Bitmap canvasBitmap){
        this.setWillNotDraw(false);
        // The bitmap must be non-null because its width and height are read right away. This is
        // the only place the shader is created.
        shader=new BitmapShader(canvasBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        width=canvasBitmap.getWidth();
        height=canvasBitmap.getHeight();
        matrix=new Matrix();
        zoomPaint=new Paint();
        paintWhite=new Paint();
        rectPaint=new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(8);
        paintWhite.setStyle(Paint.Style.FILL);
        paintWhite.setColor(Color.parseColor("#FFFFFF"));
        zoomPaint.setShader(shader);
        zoomPaint.setColor(Color.BLUE);
        zoomPaint.setStrokeWidth(8);
        // Attaching the identity matrix here leaves the shader ready before the first magnified
        // draw resets it.
        zoomPaint.getShader().setLocalMatrix(matrix);
    }

    /**
     * @param w Current width of this view.
     * @param h Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(magnifying){
            matrix.reset();
            // 2x zoom centered on the touch point inside a 350x350 box
            matrix.postScale(2,2,zoomPos.x*2-175-(this.getMeasuredWidth()-width)/2,zoomPos.y*2-175-(this.getMeasuredHeight()-height)/2);
            zoomPaint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0,0,350,350,zoomPaint);
            canvas.drawRect(0,0,350,350,rectPaint);
            canvas.drawCircle(175 ,175,brushSize*2,paintWhite);
        }
    }

    public void onTouchChanges(float x,float y,boolean isMagnifying) {
        zoomPos.x = x;
        zoomPos.y = y;
        // A redraw is requested even when magnifying turns off, so the box disappears on the next
        // frame.
        magnifying=isMagnifying;
        invalidate();
    }
    public void setBrushSize(float brushSize){
        this.brushSize = brushSize;
    }
}
