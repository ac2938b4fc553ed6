/*
 * Feeds font previews to a list view. Each row shows "Abc" in a typeface loaded from the assets
 * path of a FontStyleModelClass, plus a marker image shown only for selected entries. addAll
 * replaces the whole list and refreshes the view, and getView reuses row views through a
 * ViewHolder stored as the view tag.
 */
package brirelio.hairstyle.haircolor.changer.text;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brirelio.hairstyle.haircolor.changer.R;

import java.util.ArrayList;

public final class FontStyleAdapter extends BaseAdapter {

    private Activity mContext;

    private LayoutInflater inflater;

    private String TAG = this.getClass().getSimpleName();
    private ArrayList<FontStyleModelClass> data = new ArrayList<>();

    public FontStyleAdapter(Activity context) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FontStyleModelClass getItem(int i) {
        return data.get(i);
    }

    /**
     * clear runs before the copy, so a null argument throws inside the try, is swallowed, and
     * leaves the adapter empty.
     */
    public void addAll(ArrayList<FontStyleModelClass> data_temp) {
        try {
            data.clear();
            data.addAll(data_temp);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows keep their holder in the tag, which avoids repeating findViewById for each
        // bind.
        if (view == null) {
            view = inflater.inflate(R.layout.font_style_list, null);
            holder = new ViewHolder();

            holder.txt_font_style = view
                    .findViewById(R.id.txt_font_style);
            holder.iv_selected = view.findViewById(R.id.iv_selected);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {

            holder.txt_font_style.setText("Abc");
            // A new Typeface is made from the assets path on every bind. If the file is missing,
            // the exception is swallowed and a recycled row keeps its earlier font and marker.
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(),
                    getItem(i).font);
            holder.txt_font_style.setTypeface(myTypeface);
            // Both branches set visibility because recycled rows may still show the marker from an
            // earlier item.
            if (getItem(i).isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);

            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        return view;
    }

    public class ViewHolder {
        TextView txt_font_style;
        ImageView iv_selected;
    }
}
