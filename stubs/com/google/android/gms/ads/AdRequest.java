// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad server.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The id is ignored; the SDK's builder records it as a test device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
