package core.data.ads;

/**
 * How an ad reports back to the action it interrupted.
 */
public final class AdEvents {

    private AdEvents() {
    }

    /**
     * Told once per ad request: the ad was shown and closed, or no ad could be shown. Either way the
     * user's action continues.
     */
    public interface Listener {
        void onAdClosed();

        void onAdFailed();
    }
}
