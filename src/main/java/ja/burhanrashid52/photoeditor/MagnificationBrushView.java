/*
 * Magnifier overlay that draws a 350x350 box in its top-left corner while magnifying is on. The
 * box shows the supplied bitmap at twice its size around the last touch point, with a small white
 * dot marking that point. resetShader must run before any magnifying draw, because onDraw reads
 * the shader back from zoomPaint. onTouchChanges then moves the point, switches the box on or off
 * and requests a redraw.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MagnificationBrushView extends View{
    private PointF zoomPos=new PointF(0,0);
    private Paint paintWhite;
    private Paint zoomPaint;
    private BitmapShader shader;
    private Paint rectPaint;
    private int width,height;
    private boolean magnifying;
    private Matrix matrix;

    private Path path;
    public MagnificationBrushView(Context context){
        this(context,null);
    }
    public MagnificationBrushView(Context context, AttributeSet attrs){
        super(context,attrs);
        initMagnificationView();
    }
    public MagnificationBrushView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initMagnificationView();
    }

    public void initMagnificationView(){
        // Makes sure onDraw is called for this plain View so the box can be painted.
        this.setWillNotDraw(false);
        matrix=new Matrix();
        zoomPaint=new Paint();
        paintWhite=new Paint();
        rectPaint=new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(8);
        paintWhite.setStyle(Paint.Style.FILL);
        paintWhite.setColor(Color.parseColor("#FFFFFF"));
        zoomPaint.setColor(Color.BLUE);
        zoomPaint.setStrokeWidth(8);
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
        Log.d("magnification","on Draw");
        // With magnifying off, nothing is drawn at all.
        if(magnifying){
            matrix.reset();
            // 2x zoom centered on the touch point inside a 350x350 box
            matrix.postScale(2,2,zoomPos.x*2-175-(this.getMeasuredWidth()-width)/2,zoomPos.y*2-175-(this.getMeasuredHeight()-height)/2);
            zoomPaint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0,0,350,350,zoomPaint);
            canvas.drawRect(0,0,350,350,rectPaint);
            canvas.drawCircle(175,175,10,paintWhite);
        }
    }

    public void onTouchChanges(float x,float y,boolean isMagnifying, int size) {
        Log.d("touch","magnificationView");
        zoomPos.x = x;
        zoomPos.y = y;
        magnifying=isMagnifying;
        invalidate();
    }

    public void resetShader(Bitmap bm){
        // A null bitmap returns early and keeps whatever shader and size were set before.
        if(bm==null) {
            Log.d("Bitmap","null");
            return;
        }else{
            Log.d("Bitmap","not null");
        }
        // CLAMP repeats the edge pixels, so touches near the border show stretched edges instead
        // of empty space.
        shader=new BitmapShader(bm, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        width=bm.getWidth();
        height=bm.getHeight();
        zoomPaint.setShader(shader);
        zoomPaint.getShader().setLocalMatrix(matrix);
        path= new Path();
    }
    public void setOpacity(int opacity){

        // Paint alpha runs from 0 to 255, so opacity 64 gives alpha 128.
        zoomPaint.setAlpha(2*opacity);
    }
}
