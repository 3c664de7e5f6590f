/*
 * Shows each category title in a list row; tapping a row calls HomeActivity.reqiklan with the
 * adapter's context and then opens MovieListActivity for that category. Rows are inflated from
 * item_category and bound from dataList by position. The click handler captures the item bound at
 * that moment, so a recycled row opens whatever item it was last bound to. Intents go through
 * safeStartActivity, which logs before starting.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import core.data.ads.AdEvents;
import core.data.model.CategoryItem;

import com.sysabex.onlinesmuviesfree.HomeActivity;
import com.sysabex.onlinesmuviesfree.MovieListActivity;
import com.sysabex.onlinesmuviesfree.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemRowHolder> {

    private Context mContext;
    private ArrayList<CategoryItem> dataList;
    private OnItemClickListener clickListener;
    private Boolean check;
    AdEvents.Listener onComplete;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> itemList, Boolean getCheck) {
        this.dataList = itemList;
        this.mContext = context;
        this.check = getCheck;
    }

    /**
     * The id is sent as a string under "which", so an id of 7 arrives as "7", and the title goes
     * under "title". FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the stored context is
     * not an Activity, such as the application context.
     */
    private void loaddatax(Context context, CategoryItem data) {
        Intent intent = new Intent(context, MovieListActivity.class);
        intent.putExtra("which", String.valueOf(data.getId()));
        intent.putExtra("title", data.getTitle());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(context, intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView requests no rows and onBindViewHolder
        // is never reached with it.
        return (null != dataList ? dataList.size() : 0);
    }

    public void onFinish(AdEvents.Listener onComplete) {
        this.onComplete = onComplete;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override

    public void onBindViewHolder(ItemRowHolder holder, final int position) {
        final CategoryItem getData = dataList.get(position);
        holder.text.setText(getData.getTitle());

        // The handler is replaced on every bind, so it always uses the item now at this position.
        // reqiklan runs before the navigation on every tap.
        holder.lytParent.setOnClickListener(v -> {
            HomeActivity.reqiklan(mContext);
            loaddatax(mContext, getData);
        });

    }

    @Override
    @NonNull
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView adds the view itself; the parent is passed only
        // so the layout params from item_category apply.
        View view = LayoutInflater.from(parent.getContext()) .inflate(R.layout.item_category, parent, false);
        return new ItemRowHolder(view);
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

        public TextView text;

        private LinearLayout lytParent;

        private ItemRowHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txt_category);
            lytParent = itemView.findViewById(R.id.lyt_parent);
        }

    }

}
