/*
 * Shows movies as rows with a title and a Glide thumbnail, optionally capped to a display count,
 * and routes a tap through an ad before opening MovieDetailActivity. On a tap it builds a
 * SearchAdCallback, RelatedAdCallback or HomeAdCallback according to the mode string given to the
 * constructor. It stores the callback in onComplete and passes it to HomeActivity.adsforload, and
 * the callback then calls loaddata when the ad closes or fails. A static start flag shared by
 * every instance lets only one tap through until setCanStart(true) is called again.
 */
package com.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.sysabex.onlinesmuviesfree.R;
import androidx.recyclerview.widget.RecyclerView;

import core.data.ads.AdEvents;
import core.data.model.MovieItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sysabex.onlinesmuviesfree.HomeActivity;
import com.sysabex.onlinesmuviesfree.MovieDetailActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private final String TAG = "recycler";
    private ArrayList<MovieItem> dataList;
    /**
     * Chooses the ad path on tap. Only "search", "related" and "home" do anything; any other value
     * uses up the start flag and does nothing else, and a null value throws when the switch runs.
     */
    private String mString;
    private Boolean check;
    Context mContext;
    /**
     * Zero, the field default, means no cap.
     */
    int displaySize;
    private OnItemClickListener clickListener;
    AdEvents.Listener onComplete;

    /**
     * Being static, the flag is shared by all VideoAdapter instances, so a tap in any list blocks
     * taps in every other list too.
     */
    private static Boolean start = true;

    public VideoAdapter(Context context, ArrayList<MovieItem> itemLists, String getString, Boolean getCheck) {
        this.dataList = itemLists;
        this.mContext = context;
        this.mString = getString;
        // A null flag becomes false, so adsforload always receives a non-null Boolean from this
        // adapter.
        if (getCheck != null) { check = getCheck; }
        else {check = false;}
    }

    // onClick Detail Activity
    final void loaddata(Context context, MovieItem data) {
        // Every field goes through String.valueOf, so a numeric id of 42 arrives as "42" and a
        // null title arrives as the text "null" rather than a missing extra. The callbacks pass
        // mContext here, and no NEW_TASK flag is set.
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("unid", String.valueOf(data.getId()));
        intent.putExtra("unmee", String.valueOf(data.getTitle()));
        intent.putExtra("unthum", String.valueOf(data.getThumbnail()));
        intent.putExtra("detum", String.valueOf(data.getDetail()));
        intent.putExtra("descun", String.valueOf(data.getDescription()));
        intent.putExtra("ratun", String.valueOf(data.getRating()));
        intent.putExtra("contun", String.valueOf(data.getCountry()));
        intent.putExtra("yago", String.valueOf(data.getYear()));
        safeStartActivity(context, intent);
    }

    /**
     * The click handler sets start to false before loading an ad, so something must call this with
     * true before the next tap can take effect.
     */
    public static void setCanStart(boolean canStart) {
        start = canStart;
    }

    public void addAll(ArrayList<MovieItem> itemList) {
        // Replaces the list reference rather than appending, and keeps the caller's list itself.
        // Later changes to it show after the next notify.
        this.dataList = itemList;
        notifyDataSetChanged();
    }

    /**
     * With a display count of 6, a list of 20 shows six rows and a list of 3 shows three. dataList
     * must be non-null here.
     */
    @Override
    public int getItemCount() {
        // A display count of 0 means show the whole list. Any other value caps the count, so it
        // never exceeds dataList.size(), where get(position) in binding would go out of range.
        return (displaySize == 0) ? dataList.size() : Math.min(displaySize, dataList.size());
    }


    public void onFinish(AdEvents.Listener onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * A count of 0 restores the full list. Every call triggers a full rebind.
     */
    public void setDisplayCount(int displayCount) {
        displaySize = displayCount;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint({"SetTextI18n", "StaticFieldLeak"})
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {
        if (dataList != null) {
            final MovieItem getData = dataList.get(position);
            // Bind TextView
            holder.text.setText(getData.getTitle());
            // Bind ImageView

            RequestOptions options = new RequestOptions().centerCrop();
            // An empty thumbnail loads the no_image drawable with the same centerCrop options. The
            // thumbnail string must be non-null, because isEmpty is called on it directly.
            if (!getData.getThumbnail().isEmpty()) {
                Glide.with(mContext).load(getData.getThumbnail()).apply(options).into(holder.image);
            } else {
                Glide.with(mContext).load(R.drawable.no_image).apply(options).into(holder.image);
            }
            // The handler is replaced on each bind, so it captures the item currently at this
            // position.
            holder.clickArea.setOnClickListener(v -> {
                // start is cleared before any other check, so even a tap that fails the package
                // check, or has an unknown mode, blocks later taps until setCanStart(true).
                if (start) {
                    start = false;
                    // only continues when the package name has the expected length
                    if (mContext.getPackageName().length() * 14 == 462) {
                        Log.w(TAG, "adsforload : onBindViewHolder: success enkrip");
                            switch (mString) {
                                case "search":
                                    Log.w(TAG, "adsforload : onBindViewHolder: adssearch, status :" + check);
                                    // onFinish stores the callback in onComplete, which is then
                                    // handed to adsforload. Unlike the "related" path, this path
                                    // does not call reqiklan first.
                                    onFinish(new SearchAdCallback(this, getData));
                                    HomeActivity.adsforload(mContext, check, onComplete);
                                    break;
                                case "related":
                                    Log.w(TAG, "adsforload : onBindViewHolder: adsrelated, status :" + check);
                                    // Only the "related" path calls reqiklan before loading the
                                    // ad.
                                    HomeActivity.reqiklan(mContext);
                                    onFinish(new RelatedAdCallback(this, getData));
                                    HomeActivity.adsforload(mContext, check, onComplete);
                                    break;
                                case "home":
                                    Log.w(TAG, "adsforload : onBindViewHolder: adshome, status :" + check);
                                    onFinish(new HomeAdCallback(this, getData));
                                    HomeActivity.adsforload(mContext, check, onComplete);
                                    break;
                            }
                    } else {
                        // The result is discarded, so this branch ends the tap with start still
                        // false and no navigation.
                        mContext.getPackageName();

                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()) .inflate(R.layout.item_video,
                        parent, false);
        return new VideoViewHolder(view);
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

    /**
     * Taps are received on clickArea, not on lytParent.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        LinearLayout lytParent;
        View clickArea;

        VideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lytParent = itemView.findViewById(R.id.lyt_parent);
            clickArea = itemView.findViewById(R.id.click_area);
        }

    }
}
