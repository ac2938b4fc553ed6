/*
 * Binds the hair colour editor screen's views into fields of HairColorEditorActivity and forwards
 * input on five layout controls to its handler methods, following ButterKnife's Unbinder contract.
 * The two-argument constructor does every lookup and attaches every listener in one pass over a
 * source view. unbind reverses that work by nulling each field it set and detaching each listener.
 * The instance keeps the target and the five listener-bearing views as state, so unbind must run
 * after construction and at most once.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brirelio.hairstyle.haircolor.changer.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class HairColorEditorActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields this binding fills; unbind sets it to null, and that null is what
     * marks the binding as cleared.
     */
    private HairColorEditorActivity target;
    /**
     * These five views are kept only so unbind can remove the listeners attached to them; the
     * activity has no fields for them.
     */
    private View zoomLayoutView;
    private View brushLayoutView;
    private View eraserLayoutView;
    private View saveLayoutView;
    private View compareLayoutView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public HairColorEditorActivity_ViewBinding(HairColorEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws when the id is absent or the view is not of the requested class,
     * and the quoted field or method name appears in the error, so a layout change that drops or
     * retypes one of these ids fails here rather than leaving a null field.
     */
    public HairColorEditorActivity_ViewBinding(final HairColorEditorActivity target, View source) {
        this.target = target;
        target.brushIcon = Utils.findRequiredViewAsType(source, R.id.brush_icon, "field 'brushIcon'", AppCompatImageView.class);
        target.brushText = Utils.findRequiredViewAsType(source, R.id.brush_text, "field 'brushText'", TextView.class);
        target.colorIcon = Utils.findRequiredViewAsType(source, R.id.color_icon, "field 'colorIcon'", AppCompatImageView.class);
        target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.colors_recycler_view, "field 'colorRecyclerView'", RecyclerView.class);
        target.colorText = Utils.findRequiredViewAsType(source, R.id.color_text, "field 'colorText'", TextView.class);
        target.colorsLayout = Utils.findRequiredViewAsType(source, R.id.colors_layout, "field 'colorsLayout'", LinearLayout.class);
        target.compareIcon = Utils.findRequiredViewAsType(source, R.id.compare_icon, "field 'compareIcon'", AppCompatImageView.class);
        target.compareText = Utils.findRequiredViewAsType(source, R.id.compare_text, "field 'compareText'", TextView.class);
        target.eraserIcon = Utils.findRequiredViewAsType(source, R.id.eraser_icon, "field 'eraserIcon'", AppCompatImageView.class);
        target.eraserText = Utils.findRequiredViewAsType(source, R.id.eraser_text, "field 'eraserText'", TextView.class);
        target.opacitySeekbar = Utils.findRequiredViewAsType(source, R.id.brush_opacity, "field 'opacitySeekbar'", AppCompatSeekBar.class);
        target.opacityText = Utils.findRequiredViewAsType(source, R.id.opacity_text, "field 'opacityText'", TextView.class);
        target.photoEditorView = Utils.findRequiredViewAsType(source, R.id.photo_editor_view, "field 'photoEditorView'", PhotoEditorView.class);
        target.sizeSeekbar = Utils.findRequiredViewAsType(source, R.id.size_seekbar, "field 'sizeSeekbar'", AppCompatSeekBar.class);
        target.sizeText = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'sizeText'", TextView.class);
        target.zoomIcon = Utils.findRequiredViewAsType(source, R.id.zoom_icon, "field 'zoomIcon'", AppCompatImageView.class);
        target.zoomText = Utils.findRequiredViewAsType(source, R.id.zoom_text, "field 'zoomText'", TextView.class);
        zoomLayoutView = Utils.findRequiredView(source, R.id.zoom_layout, "method 'onZoomClick'");
        // The debouncing listener ignores a click that follows the previous one before the main
        // thread has handled it, so a quick double tap runs onZoomClick once.
        zoomLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onZoomClick();
            }
        });
        brushLayoutView = Utils.findRequiredView(source, R.id.brush_layout, "method 'onBrushClick'");
        brushLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBrushClick();
            }
        });
        eraserLayoutView = Utils.findRequiredView(source, R.id.eraser_layout, "method 'onEraserClick'");
        eraserLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEraserClick();
            }
        });
        saveLayoutView = Utils.findRequiredView(source, R.id.save_layout, "method 'onSaveClick'");
        saveLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveClick();
            }
        });
        // Compare uses a touch listener rather than a click listener so the handler receives every
        // MotionEvent, for example press and release separately.
        compareLayoutView = Utils.findRequiredView(source, R.id.ll_compare, "method 'onCompareClick'");
        compareLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The handler's boolean is returned unchanged; if it returns false for
                // ACTION_DOWN, Android sends no further events of that gesture to this listener.
                return target.onCompareClick(event);
            }
        });
    }

    @Override
    public void unbind() {
        HairColorEditorActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference lets the activity be collected even if this binding object is
        // still held somewhere.
        this.target = null;
        target.brushIcon = null;
        target.brushText = null;
        target.colorIcon = null;
        target.colorRecyclerView = null;
        target.colorText = null;
        target.colorsLayout = null;
        target.compareIcon = null;
        target.compareText = null;
        target.eraserIcon = null;
        target.eraserText = null;
        target.opacitySeekbar = null;
        target.opacityText = null;
        target.photoEditorView = null;
        target.sizeSeekbar = null;
        target.sizeText = null;
        target.zoomIcon = null;
        target.zoomText = null;
        // Each anonymous listener holds the target, so leaving the listeners attached would keep
        // the activity reachable through these views.
        this.zoomLayoutView.setOnClickListener(null);
        this.zoomLayoutView = null;
        this.brushLayoutView.setOnClickListener(null);
        this.brushLayoutView = null;
        this.eraserLayoutView.setOnClickListener(null);
        this.eraserLayoutView = null;
        this.saveLayoutView.setOnClickListener(null);
        this.saveLayoutView = null;
        // The compare view carries a touch listener, not a click listener, so it is cleared
        // through setOnTouchListener.
        this.compareLayoutView.setOnTouchListener(null);
        this.compareLayoutView = null;
    }
}
