// Stand-in for ExoPlayer (com.google.android.exoplayer2.ui.TrackSelectionView): lists the tracks of
// one renderer as checkable rows, in a dialog made by getDialog(...). The stand-in plays the one
// stream it fetched whatever is checked, so the rows only show the tracks.
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class TrackSelectionView extends LinearLayout {

    private boolean allowAdaptiveSelections;

    private TrackSelectionView(Context context, TrackGroupArray trackGroups) {
        super(context);
        setOrientation(VERTICAL);
        for (int index = 0; index < trackGroups.length(); index++) {
            addRow(trackGroups.format(index).toString(), index == 0);
        }
    }

    /** A dialog with the tracks of the renderer, and the view that lists them. */
    public static Pair<AlertDialog, TrackSelectionView> getDialog(Activity activity, CharSequence title,
                                                          DefaultTrackSelector trackSelector,
                                                          int rendererIndex) {
        TrackSelectionView view = new TrackSelectionView(activity, trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return Pair.create(dialog, view);
    }

    /** The app turns the "None" row off, and the stand-in never shows one. */
    public void setShowDisableOption(boolean showDisableOption) {
    }

    /** With adaptive selections several tracks may be checked together, else only one. */
    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
    }

    private void addRow(String label, boolean checked) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(label);
        row.setChecked(checked);
        row.setOnClickListener(view -> {
            if (!allowAdaptiveSelections) {
                for (int index = 0; index < getChildCount(); index++) {
                    ((CheckedTextView) getChildAt(index)).setChecked(false);
                }
                row.setChecked(true);
            } else {
                row.toggle();
            }
        });
        addView(row);
    }
}
