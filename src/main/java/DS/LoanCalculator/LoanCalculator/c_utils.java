/*
 * Wraps a Context for actions that start other apps; prepareContactEmail builds a plain-text
 * ACTION_SEND message and starts it through a chooser.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers shared by the screens.
 */
public class c_utils {

	private static final String SUPPORT_EMAIL = "support@loans.example";

	private Context fContext;

	public c_utils(Context aContext) {
		fContext = aContext;
	}

	/** Opens the email chooser with a message to the support address. */
	public void prepareContactEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes an array of recipients; here it holds only the support address.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { SUPPORT_EMAIL });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, fContext.getString(R.string.app_name) + ": contact");
		fContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
}
