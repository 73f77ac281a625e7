/*
 * Shows a licence dialog that cannot be cancelled on the given activity, unless a flag in the
 * private "eula" preferences is already true. Accept writes the flag, so later calls return at
 * once. Refuse writes nothing and finishes the activity, so the dialog comes back on the next
 * start.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Licence agreement shown until it is accepted. Accept is remembered; Refuse closes the activity.
 */
public class Eula {

	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	public static void show(final Activity aActivity) {
		final SharedPreferences preferences = aActivity.getSharedPreferences(PREFERENCES_EULA, Context.MODE_PRIVATE);
		// A missing flag reads as false, so a first run always shows the dialog.
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
		// It cannot be cancelled, so Back cannot dismiss it without a choice.
		builder.setTitle(R.string.strEulaTitle).setMessage(R.string.strEula).setCancelable(false)
				.setPositiveButton(R.string.strEulaAccept, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
					}
				}).setNegativeButton(R.string.strEulaRefuse, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						aActivity.finish();
					}
				});
		builder.create().show();
	}
}
