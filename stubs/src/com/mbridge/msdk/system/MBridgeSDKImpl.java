// Stand-in for the Mintegral ads SDK object (not on Maven Central): takes the consent status
// (1 granted, 0 denied); no ad network is told anything.
package com.mbridge.msdk.system;

import android.content.Context;

public final class MBridgeSDKImpl {

    public void setConsentStatus(Context context, int status) {
    }
}
