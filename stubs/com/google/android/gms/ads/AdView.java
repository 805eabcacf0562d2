// Stand-in for the ads SDK's banner (a service, not rebuilt here): it inflates from layouts and
// stays empty, as there is no ad server to load from.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad server: nothing is loaded and the banner shows nothing.
    }
}
