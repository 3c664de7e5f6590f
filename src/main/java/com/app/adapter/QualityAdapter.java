/*
 * Lists quality options as radio buttons where at most one is checked, tracked by adapter position
 * in lastSelect. A click on a button stores that position and rebinds every row. Binding then
 * checks only the row whose position equals lastSelect.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.data.model.QualityModel;

import com.sysabex.onlinesmuviesfree.R;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {
    private Context mContext;
    private List<QualityModel> mQualityModels;
    /**
     * Minus one matches no position, so no row starts checked.
     */
    private int lastSelect = -1;
    public QualityAdapter(List<QualityModel> mQuality, Context mContext) {
        this.mContext = mContext;
        mQualityModels = mQuality;
    }


    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return mQualityModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        QualityModel currentItem = mQualityModels.get(i);
        viewHolder.selectionState.setChecked(lastSelect == i);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quality,
                        parent, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public RadioButton selectionState;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            selectionState = itemView.findViewById(R.id.radio_select);
            // Set once per holder rather than per bind, so it reads getAdapterPosition at click
            // time instead of a captured index. That call returns NO_POSITION, which is -1, while
            // the row is pending layout or removal, and then every row ends up unchecked.
            selectionState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastSelect = getAdapterPosition();
                    // A full rebind is what unchecks the previously selected button, since these
                    // buttons are not in a RadioGroup and would otherwise stay checked together.
                    notifyDataSetChanged();
                }
            });

        }
    }
}
