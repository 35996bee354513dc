/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: initialize
 * does nothing, so no ads are loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
