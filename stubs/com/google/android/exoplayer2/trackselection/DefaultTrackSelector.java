// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.DefaultTrackSelector): keeps
// the parameters it is given (K / w) and, through d_2, the tracks the player reported.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends com.google.android.exoplayer2.trackselection.d_2 {

    private Parameters parameters;

    /** The adaptive selection factory is not needed by the stand-in. */
    public DefaultTrackSelector(com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory) {
        this.parameters = new d_2().a();
    }

    /** Sets the parameters. */
    public void K(Parameters parameters) {
        this.parameters = parameters;
    }

    /** The current parameters. */
    public Parameters w() {
        return parameters;
    }

    /** Track selection parameters. The stand-in selects every track, so they hold nothing. */
    public static final class Parameters {

        private Parameters() {
        }
    }

    /** Builder of {@link Parameters}. */
    public static final class d_2 {

        public d_2() {
        }

        public Parameters a() {
            return new Parameters();
        }
    }
}
