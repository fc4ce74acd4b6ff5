// Stand-in for Google Mobile Ads' AdView (a banner slot inflated from XML; ads:* attributes are ignored).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
