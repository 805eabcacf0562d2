// Stand-in for the ads SDK's AdMob adapter (a service, not rebuilt here): the app only names this
// class as the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
