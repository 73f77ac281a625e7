/*
 * Shows the month-by-month payment table of the last calculation with a banner ad below it, and
 * reports the screen to Google Analytics. onCreate takes the result from the c_app application
 * object and finds the two container layouts. It then fills the table with one caption row and one
 * inflated v_rec_month row per month, alternating two background colors. The ad view is added to
 * its container after the containers are found, and it is destroyed in onDestroy. Tracking starts
 * in onStart and stops in onStop, so one event is sent each time the screen becomes visible.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;

public class f_results_payment_details extends Activity {

	/**
	 * Uses the default locale; values are rounded with Math.round before formatting, so 1234.56
	 * shows as 1,235 in an English locale.
	 */
	private NumberFormat fNumberFormat = NumberFormat.getInstance();

	private Context selfContext;
	private c_app fApp;

	private AdView mAdMobAdView;
	private GoogleAnalytics fGaTracker;

	private c_ws_resultData fResultData;

	private LinearLayout lolinResDetRecMonth;
	private LinearLayout lolinAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results_payment_details);

		selfContext = this;
		fApp = (c_app) this.getApplication();
		// getRecMonths() is empty when no detail response was parsed; then only the captions show.
		fResultData = fApp.getResults();

		// Order matters: initControllers must find the containers before initValues and
		// initAdWhirlAd add views to them.
		initControllers();
		initDesign();
		initValues();
		initAdWhirlAd(lolinAd);
		EnableDisableButtons();
	}

	@Override
	public void onStart() {
		super.onStart();
		startGoogleAnalytics();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopGoogleAnalytics();
	}

	@Override
	public void onDestroy() {
		// mAdMobAdView is created in onCreate, so it exists here once onCreate has completed.
		mAdMobAdView.destroy();
		super.onDestroy();
	}

	private void startGoogleAnalytics() {
		fGaTracker = GoogleAnalytics.getInstance(this);

		EasyTracker.getInstance().activityStart(this);

		Tracker tracker = EasyTracker.getTracker();
		tracker.sendEvent("TAB", "Details", "Details", 600L);
	}

	private void stopGoogleAnalytics() {
		EasyTracker.getInstance().activityStop(this);
	}

	private void initControllers() {
		// Liste der monatlichen Werte
		lolinResDetRecMonth = (LinearLayout) findViewById(R.id.lolinRecMonths);

		// Werbebanner
		lolinAd = (LinearLayout) findViewById(R.id.lolinResDetMoPub);

	}

	private void initDesign() {
	}

	private void initValues() {

		// row for captions
		LayoutInflater inflaterTitle = LayoutInflater.from(selfContext);
		// Inflated with a null parent so the row can be added with addView below; the caption row
		// uses the same layout as the data rows, so the columns line up.
		LinearLayout lolinRecTitle = (LinearLayout) inflaterTitle.inflate(R.layout.v_rec_month, null);
		TextView txtTitleMonth = (TextView) lolinRecTitle.findViewById(R.id.txtResDetMonth);
		txtTitleMonth.setText("Month");
		TextView txtTitleCalculatedBeginAmount = (TextView) lolinRecTitle.findViewById(R.id.txtResDetBeginAmount);
		txtTitleCalculatedBeginAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtTitleCalculatedBeginAmount.setText("Begin amount");
		TextView txtTitleAmount = (TextView) lolinRecTitle.findViewById(R.id.txtResDetAmount);
		txtTitleAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtTitleAmount.setText("Amount");
		TextView txtTitleInterest = (TextView) lolinRecTitle.findViewById(R.id.txtResDetInterest);
		txtTitleInterest.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtTitleInterest.setText("Interest");
		TextView txtTitlePayment = (TextView) lolinRecTitle.findViewById(R.id.txtResDetPayment);
		txtTitlePayment.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtTitlePayment.setText("Payment");
		TextView txtTitleRemainingAmount = (TextView) lolinRecTitle.findViewById(R.id.txtResDetRemainingAmount);
		txtTitleRemainingAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtTitleRemainingAmount.setText("Remaining amount");
		lolinResDetRecMonth.addView(lolinRecTitle);

		// rows for each month
		for (int i = 0; i < fResultData.getRecMonths().length; i++) {
			c_ws_recMonth recMonth = fResultData.getRecMonths()[i];
			LayoutInflater inflater = LayoutInflater.from(selfContext);
			LinearLayout lolinRec = (LinearLayout) inflater.inflate(R.layout.v_rec_month, null);

			// set background colors
			if (i % 2 == 0)
				lolinRec.setBackgroundColor(getResources().getColor(R.color.colResDetBlue1));
			else
				lolinRec.setBackgroundColor(getResources().getColor(R.color.colResDetBlue2));

			TextView txtMonth = (TextView) lolinRec.findViewById(R.id.txtResDetMonth);
			txtMonth.setText(String.valueOf(i + 1));
			TextView txtCalculatedBeginAmount = (TextView) lolinRec.findViewById(R.id.txtResDetBeginAmount);
			// The Begin amount column shows the calculated begin amount, not getBeginAmount.
			txtCalculatedBeginAmount.setText(fNumberFormat.format(Math.round(recMonth.getCalculatedBeginAmount())));
			TextView txtAmount = (TextView) lolinRec.findViewById(R.id.txtResDetAmount);
			txtAmount.setText(fNumberFormat.format(Math.round(recMonth.getAmount())));
			TextView txtInterest = (TextView) lolinRec.findViewById(R.id.txtResDetInterest);
			txtInterest.setText(fNumberFormat.format(Math.round(recMonth.getInterest())));
			TextView txtPayment = (TextView) lolinRec.findViewById(R.id.txtResDetPayment);
			txtPayment.setText(fNumberFormat.format(Math.round(recMonth.getPayment())));
			TextView txtRemainingAmount = (TextView) lolinRec.findViewById(R.id.txtResDetRemainingAmount);
			txtRemainingAmount.setText(fNumberFormat.format(Math.round(recMonth.getRemainingAmount())));
			lolinResDetRecMonth.addView(lolinRec);
		}
	}

	private void initAdWhirlAd(LinearLayout aLolinAd) {
		String sAdSlot = "YOUR_ADMOB_PUBLISHER_ID";
		// The cast needs selfContext to be this Activity, which onCreate sets before calling here.
		mAdMobAdView = new AdView((Activity) selfContext, AdSize.BANNER, sAdSlot);

		aLolinAd.addView(mAdMobAdView);
		mAdMobAdView.loadAd(new AdRequest());
	}

	private void EnableDisableButtons() {
	}
}
