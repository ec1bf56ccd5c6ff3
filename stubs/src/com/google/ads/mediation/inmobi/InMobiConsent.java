// Stand-in for the InMobi mediation adapter's InMobiConsent (not on Maven Central): takes the consent object;
// no ad network is told anything.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
    }
}
