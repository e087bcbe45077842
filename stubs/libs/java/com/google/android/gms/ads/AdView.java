// Stand-in for Google Play services ads (com.google.android.gms.ads.AdView).
// A plain, empty banner view: loadAd keeps the request and loads nothing, so the view stays blank
// with zero height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request; no ad is fetched or shown. */
    public void loadAd(AdRequest request) {
        this.lastRequest = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing is loaded, so the banner takes no height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
