/*
 * Binds a string array to a RecyclerView of image rows. By default each entry is an asset path
 * decoded at up to 200x200. When isStickerColor is set, each entry is a color that tints the
 * shared overlay drawable, which is then copied into a bitmap. Each row's view stores its entry as
 * a tag, and the adapter itself, acting as click listener, passes that tag to the registered
 * OnRecyclerViewItemClickListener.
 */
package brirelio.hairstyle.haircolor.changer.text.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.bitmap.BitmapLoader;

public class StickerAdpter extends RecyclerView.Adapter<StickerAdpter.ViewHolder> implements View.OnClickListener {
    /**
     * RecyclerView item click listener
     */
    private  OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private String[] listItem ;
    private Context context;

    /**
     * Picks how onBindViewHolder reads entries: true treats each entry as a color string, false as
     * an asset path.
     */
    private boolean isStickerColor = false;

    /**
     * A single drawable shared by all rows in color mode; while it is null, color-mode rows get no
     * new image.
     */
    private Drawable overlay;




    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerimage;

        public ViewHolder(View view) {
            super(view);
            stickerimage = view.findViewById(R.id.stickerimage);
        }


    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public StickerAdpter(String[] listItem, Context context) {
        this.listItem = listItem;
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_list, parent, false);
        // create ViewHolder
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter handles clicks on every row; onClick reads the tag that onBindViewHolder
        // sets.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (isStickerColor){
            holder.itemView.setTag(listItem[position]);
            setImage(holder,position);
        }else {
            // Decodes the asset on every bind. If decoding fails, the null result leaves the row
            // with no image.
            holder.stickerimage.setImageBitmap(BitmapLoader.loadFromAsset(context,new int[]{200, 200},listItem[position]));
            holder.itemView.setTag(listItem[position]);
        }

    }
    private void setImage(ViewHolder holder,int position){
        if(overlay!=null) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read. Because
            // the filter on the shared drawable is replaced at each bind, the drawable is copied
            // to a bitmap so each row keeps its own tint.
            overlay.setColorFilter(Color.parseColor(listItem[position]), PorterDuff.Mode.MULTIPLY);
            // Bitmap.createBitmap rejects a width or height of 0 or less, which a drawable with no
            // intrinsic size (-1) would supply.
            Bitmap bitmap = drawableToBitmap(overlay,overlay.getIntrinsicWidth(),overlay.getIntrinsicHeight());
            holder.stickerimage.setImageBitmap(bitmap);
        }
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the entry string stored during binding, or null for a view that was never
            // bound.
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }
    /**
     * Draws the drawable stretched to fill a new ARGB_8888 bitmap of the given size.
     */
    protected Bitmap drawableToBitmap(Drawable drawable,int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // Logs at error level on every call.
        Log.e("print", "getItemCount: "+listItem.length );
        return listItem.length;
    }

}
