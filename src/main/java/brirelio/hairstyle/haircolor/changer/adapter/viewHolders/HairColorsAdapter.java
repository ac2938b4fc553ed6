/*
 * Shows a list of hair color swatches, loading each row's image from the app's assets under
 * "haircolors/" using the model's file path. The adapter keeps a selectedPosition, and each row
 * compares it with its own position when bound to choose between the normal and the selected
 * background. Row taps go to the injected listener as the row's position. setSelectedPosition only
 * stores the value, so a caller must also notify the adapter before the backgrounds change.
 */
package brirelio.hairstyle.haircolor.changer.adapter.viewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.interfaces.HairColorClickListenerInterface;
import brirelio.hairstyle.haircolor.changer.model.HairColorsListModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HairColorsAdapter extends  RecyclerView.Adapter<HairColorsAdapter.myHolder> {
    public Context context;
    /**
     * Starts at 2, so the third swatch is drawn as selected before any tap.
     */
    public int selectedPosition = 2;
    public List<HairColorsListModel> mDataColors;
    private int subSelectedPosition = 0;
    public HairColorClickListenerInterface clickListener;

    public HairColorsAdapter(Context context, List<HairColorsListModel> mDataColors, HairColorClickListenerInterface clickListener) {
        this.context = context;
        this.mDataColors = mDataColors;
        this.clickListener = clickListener;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new myHolder(inflater.inflate(R.layout.hair_color_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(myHolder myHolder, int i) {
        myHolder.bindData();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (mDataColors != null) {
            return mDataColors.size();
        } else {
            return 0;
        }
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSubSelectedPosition() {
        return subSelectedPosition;
    }

    public void setSubSelectedPosition(int subSelectedPosition) {
        this.subSelectedPosition = subSelectedPosition;
    }

    class myHolder extends RecyclerView.ViewHolder {

        ImageView image;

        myHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);

        }

        public void bindData() {
            // Read at bind time and captured by the click listener, so a tap reports the index the
            // row had when it was last bound.
            final int adapterPosition = getAdapterPosition();
            try {
                // The path is relative to the assets root, e.g. a model path "c1.png" opens
                // "haircolors/c1.png". An IOException skips the rest of the bind, so the row keeps
                // whatever image, background and listener it already had.
                InputStream stream = context.getAssets().open("haircolors/" + mDataColors.get(adapterPosition).getFilePath());
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();

                // Only the row whose position equals selectedPosition gets the selected
                // background, and every other row is reset to the normal one, which matters when a
                // recycled view is rebound.
                if(selectedPosition!=adapterPosition){
                    image.setBackgroundResource(R.drawable.color_item_bg);
                }else {
                    image.setBackgroundResource(R.drawable.color_item_selected_bg);
                }

                image.setImageDrawable(d);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(adapterPosition);
                    }
                });
            } catch (IOException e) {
            }
        }



    }
}
