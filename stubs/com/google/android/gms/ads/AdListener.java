// Stand-in for the ad service's listener, which no registry here serves: only the member that
// MainActivity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
