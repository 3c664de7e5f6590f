// Stand-in for ExoPlayer (com.google.android.exoplayer2.ui.PlayerView): a FrameLayout usable from
// layout XML that holds a subtitle view. It draws no video, so the player it is given is dropped;
// child views declared in the layout stay as they are.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private final SubtitleView subtitleView;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }
}
