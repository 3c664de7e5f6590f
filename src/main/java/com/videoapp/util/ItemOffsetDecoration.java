/*
 * Gives every RecyclerView item the same margin on all four sides, read once in pixels from a
 * dimension resource when the decoration is built.
 */
package com.videoapp.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing, a dimension resource, on every side of each list item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public ItemOffsetDecoration(Context context, @DimenRes int offsetId) {
        // getDimensionPixelSize converts to whole pixels for this screen's density, e.g. 8dp at
        // density 2 gives 16.
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass left in outRect, so two neighbouring items end up two
        // offsets apart.
        outRect.set(offset, offset, offset, offset);
    }
}
