package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AdMob banner, which is not served in a form a Maven build can use: a plain
 * banner-sized (320x50 dp) solid placeholder.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(255, 193, 7));
    }
}
