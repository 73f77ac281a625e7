/*
 * Each empty class makes Robolectric use a shadow with no overrides for the named framework class.
 * Each one extends the shadow of its class's parent, ShadowViewGroup for TabHost and
 * ShadowActivity for ActivityGroup, so the behaviour Robolectric adds higher up is kept.
 */
package DS.LoanCalculator.LoanCalculator;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host adjustments (robolectric.properties): Robolectric's own shadows of the tab classes are fakes
 * that never start a tab's activity; these empty ones let the real Android code run, as on a device.
 */
public class RealTabShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/** Robolectric's ActivityThread has no system context for the real check; no tab is a sandbox activity. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent counts as a normal activity intent, so the framework goes on to start
			// the tab.
			return false;
		}
	}
}
