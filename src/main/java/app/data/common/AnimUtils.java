package app.data.common;

import android.view.View;

/**
 * Animations of the floating sort menu: the button turns, the option rows slide in and out.
 */
public final class AnimUtils {

    private static final long DURATION = 200;

    private AnimUtils() {
    }

    /**
     * Hides an option row, moved down by its height, ready for showIn.
     */
    public static void init(View v) {
        v.setVisibility(View.GONE);
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
    }

    /**
     * Turns the menu button to 135 degrees when rotate is true, back to 0 otherwise.
     */
    public static void rotateFab(View v, boolean rotate) {
        v.animate().setDuration(DURATION).rotation(rotate ? 135f : 0f);
    }

    public static void showIn(View v) {
        // A running showOut is ended first, so its hiding end action cannot follow this showIn.
        v.animate().cancel();
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0f);
        v.setTranslationY(v.getHeight());
        v.animate().setDuration(DURATION).translationY(0).alpha(1f);
    }

    public static void showOut(View v) {
        v.animate().cancel();
        v.setVisibility(View.VISIBLE);
        v.setAlpha(1f);
        v.setTranslationY(0);
        v.animate().setDuration(DURATION).translationY(v.getHeight()).alpha(0f)
                .withEndAction(() -> v.setVisibility(View.GONE));
    }
}
