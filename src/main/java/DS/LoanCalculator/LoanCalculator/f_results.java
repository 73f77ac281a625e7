/*
 * Each tab runs as its own activity inside the TabHost, built from an Intent by addTab. They are
 * added in the order summary, details, chart, so tab indices 0, 1 and 2 follow that order.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Results screen: the summary, details and chart tabs, each given the "request" extra that this
 * screen received.
 */
public class f_results extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabHost tabHost = getTabHost();
		addTab(tabHost, "summary", R.string.strTabSummary, f_results_summary.class);
		addTab(tabHost, "details", R.string.strTabDetails, f_results_payment_details.class);
		addTab(tabHost, "chart", R.string.strTabChart, f_results_chart.class);
	}

	private void addTab(TabHost aTabHost, String aTag, int aLabel, Class<?> aActivity) {
		Intent intent = new Intent(this, aActivity);
		// The cast fixes the extra's type so the Parcelable overload of putExtra is chosen; a
		// missing extra passes null on to every tab.
		intent.putExtra("request", (c_ws_requestData) getIntent().getParcelableExtra("request"));
		aTabHost.addTab(aTabHost.newTabSpec(aTag).setIndicator(getString(aLabel)).setContent(intent));
	}
}
