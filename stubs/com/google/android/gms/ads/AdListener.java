// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad server.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
