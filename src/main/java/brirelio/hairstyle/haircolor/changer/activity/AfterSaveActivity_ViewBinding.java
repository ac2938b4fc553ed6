/*
 * Binds and unbinds the activity's imageView field. Construction looks up R.id.image under the
 * given root, the window's decor view by default, and fails if it is absent or not an
 * AppCompatImageView; unbind clears the field and the target, and a second unbind throws.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import brirelio.hairstyle.haircolor.changer.R;

public class AfterSaveActivity_ViewBinding implements Unbinder {
    private AfterSaveActivity target;

    public AfterSaveActivity_ViewBinding(AfterSaveActivity afterSaveActivity) {
        this(afterSaveActivity, afterSaveActivity.getWindow().getDecorView());
    }

    public AfterSaveActivity_ViewBinding(AfterSaveActivity afterSaveActivity, View view) {
        this.target = afterSaveActivity;
        afterSaveActivity.imageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AfterSaveActivity afterSaveActivity = this.target;
        if (afterSaveActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        afterSaveActivity.imageView = null;
    }
}
