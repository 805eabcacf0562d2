// Stand-in for the ads SDK (a service, not rebuilt here): a request for an ad. The network extras
// the app attaches (its non-personalised flag) are taken and not kept: there is no ad server.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
