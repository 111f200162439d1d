// Stand-in for the Unity Ads SDK (an ad service, not served): see UnityAds.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
