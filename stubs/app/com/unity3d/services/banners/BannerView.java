// Stand-in for the Unity Ads SDK's banner (an ad service, not served): an empty view of the
// banner's size; load fetches nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
    }

    public void load() {
    }
}
