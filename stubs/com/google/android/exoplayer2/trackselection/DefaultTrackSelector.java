// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.DefaultTrackSelector): keeps
// the parameters it is given (setParameters / getParameters) and, through MappingTrackSelector, the
// tracks the player reported.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends com.google.android.exoplayer2.trackselection.MappingTrackSelector {

    private Parameters parameters;

    /** The adaptive selection factory is not needed by the stand-in. */
    public DefaultTrackSelector(com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.parameters = new ParametersBuilder().build();
    }

    /** Sets the parameters. */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /** The current parameters. */
    public Parameters getParameters() {
        return parameters;
    }

    /** Track selection parameters. The stand-in selects every track, so they hold nothing. */
    public static final class Parameters {

        private Parameters() {
        }
    }

    /** Builder of {@link Parameters}. */
    public static final class ParametersBuilder {

        public ParametersBuilder() {
        }

        public Parameters build() {
            return new Parameters();
        }
    }
}
