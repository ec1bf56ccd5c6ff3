// Stand-in for the Pangle mediation adapter (not on Maven Central): takes the GDPR consent value
// (1 granted, 0 denied) that the splash screen sets; no ad network is told anything.
package com.google.ads.mediation.pangle;

public final class PangleMediationAdapter {

    private PangleMediationAdapter() {
    }

    public static void setGDPRConsent(int consent) {
    }
}
