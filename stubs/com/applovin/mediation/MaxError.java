// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError, handed to the failure callbacks
// of MaxAdListener. The app reads nothing from it.
package com.applovin.mediation;

public interface MaxError {
}
