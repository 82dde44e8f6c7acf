// Stand-in for the ad service's entry point, which no registry here serves: initialize only accepts
// the call.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
