/*
 * Keeps the last c_ws_resultData on the Application object, which every activity of the process
 * shares; it is null until setResults is called.
 */
package DS.LoanCalculator.LoanCalculator;

import android.app.Application;

/**
 * The application: holds the results of the last calculation for the result tabs.
 */
public class c_app extends Application {

	private c_ws_resultData fResults;

	public void setResults(c_ws_resultData aResults) {
		fResults = aResults;
	}

	public c_ws_resultData getResults() {
		return fResults;
	}
}
