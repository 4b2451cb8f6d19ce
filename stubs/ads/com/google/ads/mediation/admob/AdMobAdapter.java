// Stand-in for the AdMob mediation adapter class (not served by the registries): the app names it
// only as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
