// Stand-in for the Google Mobile Ads SDK (not served here): the banner view; it keeps the request it is given and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Stays true after loadAd, unlike the SDK, where loading ends.
     */
    public boolean isLoading() {
        return request != null;
    }
}
