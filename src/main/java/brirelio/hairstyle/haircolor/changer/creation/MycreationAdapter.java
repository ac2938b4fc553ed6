/*
 * Binds a list of picture file paths to a grid of rows, one row per path. Binding decodes the
 * row's file through BitmapLoader and sets three click listeners, which all report the row's
 * current position to the single OnrvgalleyItemClick callback. That callback decides what the
 * picture, share and delete taps do.
 */
package brirelio.hairstyle.haircolor.changer.creation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.bitmap.BitmapLoader;

import java.util.ArrayList;

/**
 * The grid of saved pictures: each item shows its picture downsampled, with a share and a delete
 * control; all three report the item's position.
 */
public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {
    private final Context context;
    private final OnrvgalleyItemClick onrvgalleyItemClick;
    /**
     * Held by reference, so the caller's list is the data set. A caller that removes an entry must
     * also notify the adapter, or positions and rows fall out of step.
     */
    private final ArrayList<String> imageList;

    public MycreationAdapter(Context context, OnrvgalleyItemClick onrvgalleyItemClick, ArrayList<String> imageList) {
        this.context = context;
        this.onrvgalleyItemClick = onrvgalleyItemClick;
        this.imageList = imageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mycreation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The file is decoded again on every bind, including rebinds while scrolling; nothing here
        // caches the bitmap.
        holder.iv_image.setImageBitmap(BitmapLoader.load(context, new int[]{300, 300}, imageList.get(position)));
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's index at tap time, so after a delete has
                // shifted the rows the index is still right. It is NO_POSITION (-1) while a layout
                // change is pending.
                onrvgalleyItemClick.OnGalleyImageItemClick(holder.getAdapterPosition());
            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onrvgalleyItemClick.OnGalleyShareItemClick(holder.getAdapterPosition());
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onrvgalleyItemClick.OnGalleyDeleteItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Implemented by the screen that owns the list; each method receives an index into imageList.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);

        void OnGalleyDeleteItemClick(int position);
    }

    /**
     * Looks up the three views once per inflated row, so binding only sets content and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_share;
        ImageView iv_delete;

        ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            iv_share = view.findViewById(R.id.iv_share);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
