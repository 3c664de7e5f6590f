// Stand-in for ExoPlayer (com.google.android.exoplayer2.ui.PlayerView): a FrameLayout usable from
// layout XML that holds the player and a subtitle view. It draws no video; child views declared in
// the layout stay as they are.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.y;

public class PlayerView extends FrameLayout {

    private final SubtitleView subtitleView;
    private y player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(y player) {
        this.player = player;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }
}
