/*
 * Shows the loan results held by the application object as bold, locale-formatted numbers, with
 * buttons to email them, close the screen, rate the app or send a contact email. onCreate finds
 * the views, styles them, fills in the values and then adds a banner ad. The fill step needs the
 * views found earlier, and it needs the results already stored through c_app.setResults, which
 * lc_main.updateResults does before it opens its results screen. The request data arrives in the
 * intent extra "request" and only the email handler reads it, together with the texts already
 * shown. Analytics tracking runs between onStart and onStop.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;

public class f_results_summary extends Activity {
	private Context selfContext;
	private LinearLayout lolinMoPub;
	private AdView mAdMobAdView;
	// Controllers
	private Button btnRateUs;
	private Button btnContact;
	private Button btnSendByEmail;
	private Button btnNew;
	// Variables
	private NumberFormat fNumberFormat = NumberFormat.getInstance();
	/**
	 * Taken from the application object in initValues, not from the intent, so it holds whatever
	 * result was stored there last.
	 */
	private c_ws_resultData fResultData;
	/**
	 * Parcelled request read from the intent extra "request"; its getters supply the input values
	 * that the email body quotes.
	 */
	private c_ws_requestData fReqData;
	private c_app fApp;
	private TextView txtTotalPayedValue;
	private TextView txtInflationPayedValue;
	private TextView txtInterestPayedValue;
	private TextView txtPaymentAverageValue;
	private TextView txtPaymentMinimumValue;
	private TextView txtPaymentMaximumValue;
	private GoogleAnalytics fGaTracker;
	/**
	 * Builds a plain-text ACTION_SEND intent and lets the user pick an app through a chooser. The
	 * body mixes the request inputs with the result texts read back from the views, so it carries
	 * the same formatting the screen shows.
	 */
	private View.OnClickListener btnSendByEmailClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Tracker tracker = EasyTracker.getTracker();
			tracker.sendEvent("Button", "Email", "Emailing", 200L);

			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Calculation for loan by Loan Calculator.");

			String fSendByEmailData = "Application:"
					+ selfContext.getString(R.string.app_name)
					+ "\n\nInitial amount : "
					+ fReqData.getInitialAmount()
					+ "\nNumber of payments : "
					+ fReqData.getNumberOfPayments()
					+ "\nInterest rate : "
					+ fReqData.getInterestRateyearly()
					+ "\nInflation rate : "
					+ fReqData.getFactorInflationRateYearly()
					+ "\n------------------------------------------------------------\nTotal amount : "
					+ txtTotalPayedValue.getText().toString()
					+ "\nTotal interest rate : "
					+ txtInterestPayedValue.getText().toString()
					+ "\nTotal inflation rate : "
					+ txtInflationPayedValue.getText().toString()
					+ "\nAverage payment : "
					+ txtPaymentAverageValue.getText().toString()
					+ "\nMinimum payment : "
					+ txtPaymentMinimumValue.getText().toString()
					+ "\nMaximum payment : "
					+ txtPaymentMaximumValue.getText().toString();

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					fSendByEmailData);
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		}
	};

	/**
	 * Ends this activity, which returns to whichever screen lies below it on the back stack; no
	 * stored results are cleared.
	 */
	private View.OnClickListener btnNewClick = new View.OnClickListener() {
		@Override
		public void onClick(View aV) {
			f_results_summary.this.finish();
		}
	};
	/**
	 * Opens the app's store page through a market: URI.
	 */
	private View.OnClickListener btnRateUsClick = new View.OnClickListener() {
		@Override
		public void onClick(View aV) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=DS.LoanCalculator"));
			startActivity(intent);
		}
	};
	private View.OnClickListener btnContactClick = new View.OnClickListener() {
		@Override
		public void onClick(View aV) {
			c_utils cUtils = new c_utils(f_results_summary.this.selfContext);
			cUtils.prepareContactEmail();
		}
	};

	/**
	 * Order matters: initDesign and initValues use views that initControllers looks up, and
	 * initAdWhirlAd needs lolinMoPub from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.results_summary);

		selfContext = this;
		fApp = (c_app) this.getApplication();

		initControllers();
		initDesign();
		initValues();
		initAdWhirlAd(lolinMoPub);
		EnableDisableButtons();

	}

	@Override
	public void onStart() {
		super.onStart();

		// Start Google Analytics
		startGoogleAnalytics();
	}

	@Override
	public void onStop() {
		super.onStop();

		stopGoogleAnalytics();
	}

	/**
	 * Releases the banner created in onCreate before the activity goes away.
	 */
	@Override
	public void onDestroy() {
		mAdMobAdView.destroy();
		super.onDestroy();
	}

	/**
	 * Called from onStart and paired with activityStop in onStop; each start also sends one
	 * summary-tab event.
	 */
	private void startGoogleAnalytics() {
		fGaTracker = GoogleAnalytics.getInstance(this);
		EasyTracker.getInstance().activityStart(this);

		Tracker tracker = EasyTracker.getTracker();
		tracker.sendEvent("TAB", "Summary", "Summary", 500L);
	}

	private void stopGoogleAnalytics() {
		EasyTracker.getInstance().activityStop(this);
	}

	private void initControllers() {
		btnSendByEmail = (Button) findViewById(R.id.btnResSum_SendByEmail);
		btnSendByEmail.setOnClickListener(btnSendByEmailClick);

		btnNew = (Button) findViewById(R.id.btnResSum_New);
		btnNew.setOnClickListener(btnNewClick);

		btnContact = (Button) findViewById(R.id.btnResSum_Contact);
		btnContact.setOnClickListener(btnContactClick);

		btnRateUs = (Button) findViewById(R.id.btnResSum_RateUs);
		btnRateUs.setOnClickListener(btnRateUsClick);

		lolinMoPub = (LinearLayout) findViewById(R.id.lolinResSumMoPub);

		txtTotalPayedValue = (TextView) findViewById(R.id.txtTotalPayedValue);
		txtInflationPayedValue = (TextView) findViewById(R.id.txtInflationPayedValue);
		txtInterestPayedValue = (TextView) findViewById(R.id.txtInterestPayedValue);

		txtPaymentMinimumValue = (TextView) findViewById(R.id.txtPaymentMinValue);
		txtPaymentMaximumValue = (TextView) findViewById(R.id.txtPaymentMaxValue);
		txtPaymentAverageValue = (TextView) findViewById(R.id.txtPaymentAverageValue);

	}

	private void initDesign() {
		// results
		txtTotalPayedValue.setTypeface(Typeface.DEFAULT_BOLD);
		txtInterestPayedValue.setTypeface(Typeface.DEFAULT_BOLD);
		txtInflationPayedValue.setTypeface(Typeface.DEFAULT_BOLD);
		txtPaymentAverageValue.setTypeface(Typeface.DEFAULT_BOLD);
		txtPaymentMaximumValue.setTypeface(Typeface.DEFAULT_BOLD);
		txtPaymentMinimumValue.setTypeface(Typeface.DEFAULT_BOLD);

		// button
		btnContact.setTypeface(Typeface.DEFAULT_BOLD);
		btnRateUs.setTypeface(Typeface.DEFAULT_BOLD);
		btnSendByEmail.setTypeface(Typeface.DEFAULT_BOLD);
		btnNew.setTypeface(Typeface.DEFAULT_BOLD);

	}

	/**
	 * All six result values go through the same NumberFormat, so they share the device locale's
	 * grouping and decimal marks.
	 */
	private void initValues() {

		// ---get the data passed to the activity-------
		fReqData = (c_ws_requestData) getIntent().getParcelableExtra("request");

		fResultData = fApp.getResults();

		txtTotalPayedValue.setText(fNumberFormat.format(fResultData
				.getTotalPayed()));
		txtInterestPayedValue.setText(fNumberFormat.format(fResultData
				.getTotalInterestRatePayed()));
		txtInflationPayedValue.setText(fNumberFormat.format(fResultData
				.getTotalInflationRatePayed()));
		txtPaymentAverageValue.setText(fNumberFormat.format(fResultData
				.getPaymentAverage()));
		txtPaymentMinimumValue.setText(fNumberFormat.format(fResultData
				.getPaymentMinimum()));
		txtPaymentMaximumValue.setText(fNumberFormat.format(fResultData
				.getPaymentMaximum()));

	}

	private void EnableDisableButtons() {
	}

	/**
	 * Creates a banner AdView for this activity, places it in the given layout and requests an ad;
	 * it is kept in mAdMobAdView so onDestroy can destroy it.
	 */
	private void initAdWhirlAd(LinearLayout aLoLinAd) {

		String sAdSlot = "YOUR_ADMOB_PUBLISHER_ID";
		mAdMobAdView = new AdView((Activity) selfContext, AdSize.BANNER,
				sAdSlot);
		aLoLinAd.addView(mAdMobAdView);
		mAdMobAdView.loadAd(new AdRequest());

	}
}
