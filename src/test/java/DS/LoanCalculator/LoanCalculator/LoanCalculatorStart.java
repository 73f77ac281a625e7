/*
 * Starts the local calculation service, finds the launcher activity through the package manager
 * and builds it through its full start-up. It then prints the title, every dialog still showing
 * with its visible buttons, and each leaf view of the content tree with its id and its text or
 * description.
 */
package DS.LoanCalculator.LoanCalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import loanservice.CalculatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app under Robolectric (the device) through the manifest's launcher
 * intent, after the local calculation service, and prints what the screen shows. Not a test; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorStart {

	@Test
	public void start() throws Exception {
		CalculatorService.start();
		System.out.println("=== calculation service (stubs/service) at " + System.getProperty("loan.ws.url"));
		Context context = RuntimeEnvironment.getApplication();
		// Going through the launcher intent runs whatever activity the manifest marks as launcher,
		// rather than a named class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("=== " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
		// getShownDialogs also lists dialogs already dismissed, hence the isShowing check.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing())
				continue;
			AlertDialog alert = (AlertDialog) dialog;
			System.out.println("[dialog] " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
			// BUTTON_NEGATIVE is -2 and BUTTON_POSITIVE is -1, so the loop visits those two and
			// skips BUTTON_NEUTRAL, which is -3.
			for (int button = AlertDialog.BUTTON_NEGATIVE; button <= AlertDialog.BUTTON_POSITIVE; button++)
				if (alert.getButton(button).getVisibility() == View.VISIBLE)
					System.out.println("[dialog button] " + alert.getButton(button).getText());
		}
		print(activity.findViewById(android.R.id.content));
	}

	/**
	 * Walks the tree depth first and prints only views that are not ViewGroups, in child order.
	 */
	private static void print(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
			return;
		}
		// Views without an id print an empty id, since there is no entry name to look up.
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		// EditText and Button are TextViews too, so fields print their hint and buttons their
		// label.
		String shows = view instanceof TextView
				? "text=\"" + ((TextView) view).getText() + "\""
						+ (((TextView) view).getHint() == null ? "" : " hint=\"" + ((TextView) view).getHint() + "\"")
				: "description=\"" + view.getContentDescription() + "\"";
		System.out.println("[" + view.getClass().getSimpleName() + "] " + id + " " + shows);
	}
}
