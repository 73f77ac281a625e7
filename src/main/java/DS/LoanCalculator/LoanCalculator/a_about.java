/*
 * Builds its layout in code: one padded TextView holding the app name, the versionName from the
 * package manager and the strAbout text.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: the app's name, its version and a line of text.
 */
public class a_about extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stays empty if the package lookup fails, which leaves the name followed by a lone space.
		String sVersion = "";
		try {
			sVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView txtAbout = new TextView(this);
		txtAbout.setPadding(16, 16, 16, 16);
		txtAbout.setText(getString(R.string.app_name) + " " + sVersion + "\n\n" + getString(R.string.strAbout));
		setContentView(txtAbout);
	}
}
