package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only shows the results_summary layout.
 */
public class f_results_chart extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results_summary);
	}
}
