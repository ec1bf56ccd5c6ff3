// Stand-in for the InMobi ads SDK's InMobiSdk (not on Maven Central): only the GDPR consent key the splash
// screen writes into its consent object.
package com.inmobi.sdk;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private InMobiSdk() {
    }
}
