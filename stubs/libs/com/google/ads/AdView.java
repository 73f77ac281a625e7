// Stand-in for the AdMob SDK's banner (no registry here serves it): an empty view that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * adSize and adUnitId are ignored here, whereas the SDK uses them to size the banner and
	 * choose its ads.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	/** Nothing loads, so there is nothing to release. */
	public void destroy() {
	}
}
