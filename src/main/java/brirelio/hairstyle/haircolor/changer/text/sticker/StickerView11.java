/*
 * Shows one bitmap sticker on a canvas through a Matrix, and lets the user drag it, rotate and
 * scale it from one corner, flip it and delete it by touch. setWaterMark sets the bitmap, its
 * source corner and centre points and the matrix. Each onDraw maps those points into mPoints and
 * mContentRect, and the hit tests and touch handling then read them, so positions always come from
 * the last draw. ACTION_DOWN picks one gesture flag, ACTION_MOVE acts on it, and ACTION_UP or
 * ACTION_CANCEL clears every flag. The text, font, colour, align and circle values are only stored
 * and returned here.
 */
package brirelio.hairstyle.haircolor.changer.text.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.DisplayUtil;
import brirelio.hairstyle.haircolor.changer.text.bitmap.BitmapProcessing;

public class StickerView11 extends View {

    //sticker matrix
    private Matrix mMatrix;

    /**
     * Ten floats from the last onDraw, holding the screen positions of the top-left, top-right,
     * bottom-right and bottom-left corners as x,y pairs, then the centre at indices 8 and 9.
     */
    private float[] mPoints;
    /**
     * The same ten points in the bitmap's own pixel coordinates, before the matrix is applied.
     */
    private float[] mOriginPoints;

    /**
     * Axis-aligned bounds of the mapped sticker; ACTION_DOWN uses them to decide whether a touch
     * starts a drag.
     */
    private RectF mContentRect;
    private RectF mOriginContentRect;
    /**
     * Limits on the total scale mStickerScaleSize, not on a single move step.
     */
    public static final float MIN_SCALE_SIZE = 0.10f;
    public static final float MAX_SCALE_SIZE = 2;
    /**
     * Ratio of the current finger distance to the previous corner distance, from the latest resize
     * move.
     */
    private float mScaleSize;
    /**
     * Alpha from 0 to 255, set on mPaint at each draw.
     */
    private int opacity = 255;
    private float mLastPointY;
    private float mLastPointX;

    private Paint mPaint;
    private Paint mBorderPaint;

    private boolean mInController;
    private boolean mInMove;
    private boolean mInEdit;

    private Bitmap mControllerBitmap;
    private float mControllerWidth, mControllerHeight;

    private Bitmap mFlipBitmap;
    private float mFlipWidth, mFlipHeight;
    private boolean mInFlip;

    private Bitmap mDeleteBitmap;
    private float mDeleteWidth, mDeleteHeight;
    private boolean mInDelete;

    private Bitmap mEditBitmap;
    private float mEditWidth, mEditHeight;


    private Bitmap mBitmap;
    private RectF mViewRect;

    /**
     * whether show controller
     */
    private boolean mDrawController = true;

    /**
     * Product of every accepted scale step since the last setWaterMark; it starts at 1.
     */
    private float mStickerScaleSize = 1;

    /**
     * Focus decides both whether the border and buttons are drawn and whether touches are handled,
     * so the view is redrawn to match.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        postInvalidate();

    }

    public StickerView11(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StickerView11(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * drawEdit decides whether the bottom-left edit button is drawn and can be hit.
     */
    public StickerView11(Context context, boolean drawEdit) {
        this(context, null);
        this.setDrawedit(drawEdit);
    }

    private String text= "";

    private String font= "";

    private String color= "";

    private boolean isEdit=false;

    private int align=1;

    private int circle=0;

    /**
     * Each button bitmap is resized to a twelfth of the display width; on a 1080 px wide display
     * that is 90 by 90 px. The cached sizes centre the icons when drawing and set the sizes of the
     * hit boxes.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);

        //init border;
        mBorderPaint = new Paint(mPaint);
        mBorderPaint.setColor(getResources().getColor(R.color.black));
        mBorderPaint.setShadowLayer(DisplayUtil.dip2px(getContext(), 1), 0, 0, Color.parseColor("#33000000"));


        int w = DisplayUtil.getDisplayWidthPixels(getContext());
        mControllerBitmap = BitmapProcessing.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_resize), w / 12, w / 12);
        mControllerWidth = mControllerBitmap.getWidth();
        mControllerHeight = mControllerBitmap.getHeight();

        mDeleteBitmap = BitmapProcessing.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_deleteicon), w / 12, w / 12);
        mDeleteWidth = mDeleteBitmap.getWidth();
        mDeleteHeight = mDeleteBitmap.getHeight();

        mFlipBitmap = BitmapProcessing.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_flipicon), w / 12, w / 12);
        mFlipWidth = mFlipBitmap.getWidth();
        mFlipHeight = mFlipBitmap.getHeight();

        mEditBitmap = BitmapProcessing.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_editicon), w / 12, w / 12);
        mEditWidth = mEditBitmap.getWidth();
        mEditHeight = mEditBitmap.getHeight();
    }

    private boolean drawedit = false;

    /**
     * With isCenter, the position is reset from the display width on both axes: for a 1080 px
     * width and a 400x200 bitmap the translation is (340, 440).
     */
    public void setWaterMark(Bitmap bitmap, boolean isCenter) {
        this.mBitmap = bitmap;
        mStickerScaleSize = 1;
        this.setFocusable(true);
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();

        if (isCenter) {

            try {
                mOriginPoints = new float[]{0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                mOriginContentRect = new RectF(0, 0, w, h);
                mPoints = new float[10];

                mContentRect = new RectF();
                mMatrix = new Matrix();

                mMatrix.postTranslate((DisplayUtil.getDisplayWidthPixels(getContext()) - (float) mBitmap.getWidth()) / 2, (DisplayUtil.getDisplayWidthPixels(getContext()) - (float) mBitmap.getHeight()) / 2);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This branch keeps mMatrix, mPoints and mContentRect as they were. A fresh view gets
            // them here, with the sticker at the view's top-left corner.
            mOriginPoints = new float[]{0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
            mOriginContentRect = new RectF(0, 0, w, h);
            if (mMatrix == null) {
                mPoints = new float[10];
                mContentRect = new RectF();
                mMatrix = new Matrix();
            }
        }




        // mPoints is only filled by onDraw, so hit tests work only after this redraw has run.
        postInvalidate();
    }

    public Matrix getMarkMatrix() {
        return this.mMatrix;
    }

    /**
     * The origin points are not recomputed here, so the border and hit tests keep the previous
     * bitmap's size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setWaterMark has created the matrix.
        if (mBitmap != null && mMatrix != null) {
            mPaint.setAlpha(opacity);
            this.mMatrix.mapPoints(mPoints, mOriginPoints);
            this.mMatrix.mapRect(mContentRect, mOriginContentRect);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);


            // Each button is centred on a corner: delete on top-left, flip on top-right, resize on
            // bottom-right and edit on bottom-left.
            if (mDrawController && isFocusable()) {
                canvas.drawLine(mPoints[0], mPoints[1], mPoints[2], mPoints[3], mBorderPaint);
                canvas.drawLine(mPoints[2], mPoints[3], mPoints[4], mPoints[5], mBorderPaint);
                canvas.drawLine(mPoints[4], mPoints[5], mPoints[6], mPoints[7], mBorderPaint);
                canvas.drawLine(mPoints[6], mPoints[7], mPoints[0], mPoints[1], mBorderPaint);

                canvas.drawBitmap(mControllerBitmap, mPoints[4] - mControllerWidth / 2, mPoints[5] - mControllerHeight / 2, mBorderPaint);
                canvas.drawBitmap(mDeleteBitmap, mPoints[0] - mDeleteWidth / 2, mPoints[1] - mDeleteHeight / 2, mBorderPaint);
                canvas.drawBitmap(mFlipBitmap, mPoints[2] - mFlipWidth / 2, mPoints[3] - mFlipHeight / 2, mBorderPaint);

                if (isDrawedit()) {
                    canvas.drawBitmap(mEditBitmap, mPoints[6] - mEditWidth / 2, mPoints[7] - mEditHeight / 2, mBorderPaint);
                }
            }


        }


    }


    public Bitmap getBitmap() {
        // The export is the size of the whole view, not of the sticker, and keeps the sticker
        // where it sits on screen.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The controller is hidden only for this draw, so the exported bitmap has no border or
        // buttons; the caller's setting is restored afterwards.
        boolean drawController = mDrawController;
        mDrawController = false;
        draw(canvas);
        mDrawController = drawController;
        canvas.save();
        return bitmap;
    }

    /**
     * set whether or not show the controller,if show controller draw the border and button;
     * otherwise do not draw the border and button.
     */
    public void setShowDrawController(boolean show) {
        mDrawController = show;
    }

    public boolean isDrawController() {
        return mDrawController && isFocusable();
    }

    /**
     * judge whether in controller
     */
    public boolean isInController(float x, float y) {
        // The hit box is exactly the icon's size, centred on the bottom-right corner.
        RectF controllerRect = new RectF(mPoints[4] - mControllerWidth / 2, mPoints[5] - mControllerHeight / 2, mPoints[4] + mControllerWidth / 2, mPoints[5] + mControllerHeight / 2);
        if (controllerRect.contains(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * judge whether in the delete button
     */
    public boolean isInDelete(float x, float y) {
        // This box is twice the icon's width and height, so for a 90 px icon it spans 180 px
        // around the top-left corner, a larger target than the other buttons.
        RectF mDeleteRect = new RectF(mPoints[0] - mDeleteWidth, mPoints[1] - mDeleteHeight,
                mPoints[0] + mDeleteWidth, mPoints[1] + mDeleteHeight);
        if (mDeleteRect.contains(x, y)) {
            return true;
        }
        return false;
    }

    public boolean isInFlip(float x, float y) {
        RectF controllerRect = new RectF(mPoints[2] - mFlipWidth / 2, mPoints[3] - mFlipHeight / 2, mPoints[2] + mFlipWidth / 2, mPoints[3] + mFlipHeight / 2);
        if (controllerRect.contains(x, y)) {
            return true;
        }
        return false;
    }

    public boolean isInEdit(float x, float y) {
        if (isDrawedit()) {
            RectF controllerRect = new RectF(mPoints[6] - mEditWidth / 2, mPoints[7] - mEditHeight / 2, mPoints[6] + mEditWidth / 2, mPoints[7] + mEditHeight / 2);
            if (controllerRect.contains(x, y)) {
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A view without focus leaves touches to the normal View handling.
        if (!isFocusable()) {
            return super.dispatchTouchEvent(event);
        }
        // The view bounds are taken from the measured size on the first handled touch and are kept
        // after that; moves use them to keep the centre inside.
        if (mViewRect == null) {
            mViewRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Order of checks: resize, delete, flip, edit, then the sticker body. A touch outside
            // all of them sets mInEdit, which ACTION_MOVE does not read.
            case MotionEvent.ACTION_DOWN:
                if (isInController(x, y)) {
                    mInController = true;
                    mLastPointX = x;
                    mLastPointY = y;
                } else if (isInDelete(x, y)) {
                    mInDelete = true;
                } else if (isInFlip(x, y)) {
                    mInFlip = true;
                } else if (isDrawedit() && isInEdit(x, y)) {
                    mInEdit = true;
                } else if (mContentRect.contains(x, y)) {
                    mLastPointX = x;
                    mLastPointY = y;
                    mInMove = true;
                } else {
                    mInEdit = true;
                }


                break;
            case MotionEvent.ACTION_MOVE:
                if (mInController) {
                    // Rotates by the change in angle around the centre between the previous and
                    // the current finger position.
                    mMatrix.postRotate(rotation(event), mPoints[8], mPoints[9]);
                    // Scale compares the finger's distance from the centre with the top-left
                    // corner's distance in the last draw. Example: a corner distance of 200 and a
                    // finger distance of 250 give a step of 1.25. With a total of 1.6 that makes
                    // 2.0 and is accepted; with a total of 1.7 it would make 2.125 and the step is
                    // skipped.
                    float preLength = caculateLength(mPoints[0], mPoints[1]);
                    float currentLength = caculateLength(event.getX(), event.getY());
                    float canculateLength = preLength - currentLength;
                    // This is the absolute difference, so scaling runs whenever the two lengths
                    // differ at all.
                    float dBtPoints = (float) Math.sqrt(canculateLength * canculateLength);
                    if (dBtPoints > 0.0f) {
                        mScaleSize = currentLength / preLength;
                        float nextScale = mScaleSize * mStickerScaleSize;
                        if (nextScale >= MIN_SCALE_SIZE && nextScale <= MAX_SCALE_SIZE) {
                            mMatrix.postScale(mScaleSize, mScaleSize, mPoints[8], mPoints[9]);
                            mStickerScaleSize = nextScale;
                        }
                    }
                    invalidate();
                    mLastPointX = x;
                    mLastPointY = y;
                } else if (mInMove) {
                    float dx = x - mLastPointX;
                    float dy = y - mLastPointY;
                    mInController = false;
                    float dBtPoints = (float) Math.sqrt(dx * dx + dy * dy);
                    // Moves of 2 px or less are skipped without updating the last point, so small
                    // steps add up until they pass the threshold.
                    if (dBtPoints > 2.0f && canStickerMove(dx, dy)) {
                        mMatrix.postTranslate(dx, dy);
                        postInvalidate();
                        mLastPointX = x;
                        mLastPointY = y;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Delete and flip run only when the finger is released over the same button that
                // was pressed.
                if (isInDelete(x, y) && mInDelete) {
                    doDeleteSticker();
                } else if (isInFlip(x, y) && mInFlip) {
                    doFlipSticker();
                    mInFlip = false;
                    return true;
                }

            // ACTION_UP has no break, so after a delete or a plain release it falls into the reset
            // below. A flip returns first, after clearing its own flag, the only one its press
            // set.
            case MotionEvent.ACTION_CANCEL:
                mLastPointX = 0;
                mLastPointY = 0;
                mInController = false;
                mInMove = false;
                mInDelete = false;
                mInFlip = false;
                mInEdit = false;
                break;
        }

        return true;
    }

    private OnStickerDeleteListener mOnStickerDeleteListener;

    /**
     * delete  sticker operate
     */
    private void doDeleteSticker() {
        // The listener is called while the view is hidden but still attached; the view is then
        // removed from its parent, which must be a ViewGroup.
        setVisibility(View.GONE);
        if (this.mOnStickerDeleteListener != null) {
            mOnStickerDeleteListener.onDelete(StickerView11.this);
        }
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
    }

    /**
     * flip sticker operate
     */
    private void doFlipSticker() {
        // Only the bitmap is replaced; the matrix and points stay the same, so the sticker keeps
        // its place.
        mBitmap = BitmapProcessing.flip(mBitmap, true, false);
        postInvalidate();
    }

    /**
     * The bitmap is drawn onto itself with SRC_IN, so each visible pixel takes the given colour
     * and keeps its own alpha. A Canvas needs a mutable bitmap, and the change is made in place.
     */
    public void changeColor(int color) {
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        postInvalidate();
    }

    /**
     * MULTIPLY scales each channel of the bitmap in place, so repeated calls build on each other
     * and the earlier colours are not kept.
     */
    public void changeColorMul(int color) {
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        invalidate();
    }

    /**
     * Takes effect at the next draw, through mPaint's alpha.
     */
    public void changeOpacity(int o) {
        opacity = o;
        invalidate();
    }


    public interface OnStickerDeleteListener {
        void onDelete(StickerView11 stickerView);
    }

    /**
     * judge whether the sticker can move
     */
    private boolean canStickerMove(float dx, float dy) {
        // The move is allowed only if the shifted centre stays inside the view bounds; with the
        // centre at (100, 100), a dx of -150 puts it at x = -50 and the move is refused.
        return mViewRect.contains(dx + mPoints[8], dy + mPoints[9]);
    }

    /**
     * caculate the length from centerPoint to (x,y)
     */
    private float caculateLength(float x, float y) {
        float l = mPoints[8];
        float t = mPoints[9];
        return (float) Math.sqrt((x - l) * (x - l) + (y - t) * (y - t));
    }

    /**
     * calculate rotation
     */
    private float rotation(MotionEvent event) {
        float deltaX = (event.getX() - mPoints[8]);
        float deltaY = (event.getY() - mPoints[9]);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians) - calculateDegree(mLastPointX, mLastPointY);
    }

    /**
     * Angle in degrees, from -180 to 180, of (x, y) seen from the centre in the last draw.
     */
    private float calculateDegree(float x, float y) {
        float deltaX = (x - mPoints[8]);
        float deltaY = (y - mPoints[9]);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    public RectF getContentRect() {
        return this.mContentRect;
    }

    /**
     * Font, text, colour, edit, align and circle are only stored and returned; nothing in this
     * view draws or reads them.
     */
    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public boolean isDrawedit() {
        return drawedit;
    }

    public void setDrawedit(boolean drawedit) {
        this.drawedit = drawedit;
    }

    public void setOnStickerDeleteListener(OnStickerDeleteListener listener) {
        this.mOnStickerDeleteListener = listener;
    }


    public void setInEdit(boolean b) {
        this.invalidate();
    }

    private void doEditSticker() {
    }


}
