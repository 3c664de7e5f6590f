/*
 * Shows each genre as a row with its title and a center-cropped image loaded by Glide, falling
 * back to the no_image drawable when the image string is empty. Tapping a row calls
 * HomeActivity.reqiklan and then opens MovieListActivity with the genre's id, title and image.
 * Unlike the category rows, the launch sets no NEW_TASK flag, so the context given to the
 * constructor has to be one that can start activities on its own.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.onlinesmuviesfree.R;
import androidx.recyclerview.widget.RecyclerView;

import core.data.ads.AdEvents;
import core.data.model.CategoryItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sysabex.onlinesmuviesfree.HomeActivity;
import com.sysabex.onlinesmuviesfree.MovieListActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ItemRowHolder> {


    private Context mContext;
    private ArrayList<CategoryItem> dataList;
    private OnItemClickListener clickListener;
    private ItemClickCallback mOnItemClickListener;
    private Boolean check;
    AdEvents.Listener onComplete;

    /**
     * Declares no methods; an instance is only stored in mOnItemClickListener by the
     * setOnItemClickListener overload that takes this type.
     */
    public interface ItemClickCallback {}


    public GenreAdapter(Context context, ArrayList<CategoryItem> itemList, Boolean getCheck) {
        this.dataList = itemList;
        this.mContext = context;
        this.check = getCheck;
    }

    /**
     * The id is turned into a string, so an id of 12 arrives as "12" under "which". The image
     * string is passed along unchanged, so the list screen gets the same value shown in the row.
     */
    private void loaddataz(Context context, CategoryItem data) {
        Intent intent = new Intent(context, MovieListActivity.class);
        intent.putExtra("which", String.valueOf(data.getId()));
        intent.putExtra("title", data.getTitle());
        intent.putExtra("image", data.getImage());
        safeStartActivity(context, intent);
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    public void onFinish(AdEvents.Listener onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * This overload and the one taking OnItemClickListener share a name and are chosen by argument
     * type, so passing a bare null needs a cast.
     */
    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {
        final CategoryItem getData = dataList.get(position);
        holder.text.setText(getData.getTitle());
        RequestOptions options = new RequestOptions().centerCrop();
        // isEmpty is called on the image string directly, so it must be non-null. An empty string
        // selects the placeholder instead of a network load.
        if (!getData.getImage().isEmpty()) {
            Glide.with(mContext).load(getData.getImage()).apply(options).into(holder.image);
        } else {
            // The placeholder load does not apply the centerCrop options used for remote images.
            Glide.with(mContext).load(R.drawable.no_image).into(holder.image);
        }

        // Rebinding replaces this handler, so a tap uses the item currently bound to the row.
        // reqiklan runs first, then the list screen starts.
        holder.lytParent.setOnClickListener(v -> {
            HomeActivity.reqiklan(mContext);
            loaddataz(mContext, getData);
        });
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())  .inflate(R.layout.item_genre,
                        parent, false);
        return new ItemRowHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Logs the call and starts the activity when an intent is given
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written before this check, so it appears even when a null intent starts
        // nothing.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;

        public View lytParent;

        private ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lytParent = itemView.findViewById(R.id.lyt_parent);
        }

    }

}
