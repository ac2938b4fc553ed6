package brirelio.hairstyle.haircolor.changer.text.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * The text sticker: a StickerView11 that reports its delete and its touches to an
 * OperationListener, and shows its border only while it is being edited.
 */
public class StickerView extends StickerView11 {
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context, false);
        setOnStickerDeleteListener(new OnStickerDeleteListener() {
            @Override
            public void onDelete(StickerView11 stickerView) {
                // Posted, so the listener runs once StickerView11 has taken the view out of its
                // parent.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the posted task runs, so it may be set or cleared after
                        // construction.
                        if (operationListener != null) {
                            operationListener.onDeleteClick();
                        }
                    }
                });
            }
        });
    }

    /**
     * Places the bitmap as a sticker in the middle of the view.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        setWaterMark(bitmap, true);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setInEdit(boolean inEdit) {
        setShowDrawController(inEdit);
        super.setInEdit(inEdit);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reported on every press, before StickerView11 handles it, whether or not a drag follows.
        if (event.getAction() == MotionEvent.ACTION_DOWN && operationListener != null) {
            operationListener.onEdit(this);
        }
        // The result is StickerView11's, so reporting onEdit never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
