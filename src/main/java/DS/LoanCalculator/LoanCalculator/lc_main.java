/*
 * Main input screen of the loan calculator, with four text fields (amount, number of payments,
 * interest rate, inflation rate) and buttons to calculate, reset, rate the app or send a contact
 * email. Calculate copies the raw field text into a c_ws_requestData, shows a modal progress
 * dialog, disables itself and starts a c_ws_calculator. updateStatus sets the dialog text for a
 * stage number. updateResults closes the dialog and re-enables the button, then either shows a
 * failure toast or stores the result in c_app and opens f_results with the request. Field texts
 * are saved to private preferences in onStop and restored in onCreate, so the last inputs survive
 * restarts.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class lc_main extends Activity {

	private Context selfContext;
	private LinearLayout lolinMoPub;
	private AdView mAdMobAdView;
	// Controllers
	private Button btnCalculate;
	private Button btnContact;
	private Button btnReset;
	private Button btnRateUs;
	private EditText edtInitalAmount;
	private EditText edtNumberOfPayments;
	private EditText edtInterestRate;
	private EditText edtInflationRate;
	private ImageButton btnExplanationInflationRate;
	private ImageButton btnExplanationInterestRate;

	// Variables
	private String PREFERENCES_NAME = "LoanCalculatorPrefs";
	private String cstStrInitialAmount = "parInitialAmount";
	private String cstStrNumberOfPayments = "parNumberOfPayments";
	private String cstStrInterestRate = "parInterestRate";
	private String cstStrInflationRate = "parInflationRate";

	private c_app fApp;
	/**
	 * Progress dialog created by the calculate click and then used by updateStatus and
	 * updateResults; it stays null until the first calculation starts.
	 */
	private ProgressDialog pd;
	private GoogleAnalytics fGaTracker;

	/**
	 * The EULA and news dialogs come first; lastRequestLoad must run after initControllers because
	 * it writes into the fields that method looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);

		selfContext = this;
		fApp = (c_app) this.getApplication();

		// Project's EULA
		Eula.show(this);

		// show "what's new"
		c_news_present.show(this);

		initControllers();
		initDesign();
		initAdWhirl(lolinMoPub);

		// Load last request data
		lastRequestLoad();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Start Google Analytics
		startGoogleAnalytics();
	}

	/**
	 * Saving here keeps the inputs whenever the screen leaves view, including when it opens the
	 * results screen.
	 */
	@Override
	public void onStop() {
		super.onStop();

		// Save last request data
		lastRequestSave();

		stopGoogleAnalytics();
	}

	@Override
	public void onDestroy() {
		mAdMobAdView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the menu inflated from menu_main visible.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return true;

	}

	/**
	 * Paired with stopGoogleAnalytics in onStop; unlike the summary screen, this start sends no
	 * event.
	 */
	private void startGoogleAnalytics() {
		fGaTracker = GoogleAnalytics.getInstance(this);
		EasyTracker.getInstance().activityStart(this);
	}

	private void stopGoogleAnalytics() {
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Each case starts a different activity; the method returns false for every item, handled or
	 * not.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int iItemId = item.getItemId();

		switch (iItemId) {
		case R.id.mnuMainRateUs: {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=DS.LoanCalculator"));
			startActivity(intent);

			break;
		}

		case R.id.mnuMainAbout: {
			// start activity
			Intent myIntent = new Intent(this, a_about.class);
			startActivityForResult(myIntent, 0);
			break;
		}

		case R.id.mnuMainVisitSite: {
			Uri uri = Uri.parse("http://loans.example/loan-calculator.aspx");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}

		}

		return false;
	}

	/**
	 * Whenever a configuration change reaches this method, the orientation is locked to portrait.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	private void lastRequestLoad() {
		// Missing keys give "", so on the first run the fields stay empty.
		SharedPreferences settings = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String sTemp;
		sTemp = settings.getString(cstStrInitialAmount, "");
		edtInitalAmount.setText(sTemp);

		sTemp = settings.getString(cstStrNumberOfPayments, "");
		edtNumberOfPayments.setText(sTemp);

		sTemp = settings.getString(cstStrInterestRate, "");
		edtInterestRate.setText(sTemp);

		sTemp = settings.getString(cstStrInflationRate, "");
		edtInflationRate.setText(sTemp);

	}

	/**
	 * Stores the four field texts exactly as typed, without parsing, so empty or invalid text is
	 * kept too and comes back unchanged; commit writes synchronously before onStop goes on.
	 */
	private void lastRequestSave() {

		SharedPreferences settings = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(cstStrInitialAmount, edtInitalAmount.getText()
				.toString());
		editor.putString(cstStrNumberOfPayments, edtNumberOfPayments.getText()
				.toString());
		editor.putString(cstStrInterestRate, edtInterestRate.getText()
				.toString());
		editor.putString(cstStrInflationRate, edtInflationRate.getText()
				.toString());

		editor.commit();
	}

	/**
	 * Attached only to the inflation-rate field. Enter on key down runs the shared listener, hides
	 * the keyboard and moves focus to Calculate. Returning true consumes the key, so no further
	 * handling of it follows. Other keys and key-up events pass through with false.
	 */
	private View.OnKeyListener edtLastKey = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

				edtEnableDisable.onKey(v, keyCode, event);

				hideKeybord(v);

				btnCalculate.requestFocus();

				return true;
			}
			return false;
		}
	};
	/**
	 * Attached to the other three fields; it returns false, so every key goes on to the field's
	 * normal handling.
	 */
	private View.OnKeyListener edtEnableDisable = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return false;
		}
	};

	private View.OnClickListener btnRateUsClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=DS.LoanCalculator"));
			startActivity(intent);

		}
	};
	private View.OnClickListener btnContactClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			c_utils cUtils = new c_utils(lc_main.this.selfContext);
			cUtils.prepareContactEmail();
		}
	};
	/**
	 * No parsing happens here: the four strings go into the request as typed.
	 */
	private View.OnClickListener btnCalculateClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Tracker tracker = EasyTracker.getTracker();
			tracker.sendEvent("Button", "Calculate", "Calculating", 100L);

			// hide keybord
			hideKeybord(btnCalculate);

			// prepare dialog
			String title = "Working..";
			String message = "Preparing";
			// The last two arguments make the dialog indeterminate and not cancelable, so the user
			// cannot dismiss it; updateResults closes it.
			pd = ProgressDialog.show(selfContext, title, message, true, false);

			// prepare request
			c_ws_requestData reqData = new c_ws_requestData();
			reqData.setInitialAmount(edtInitalAmount.getText().toString());
			reqData.setNumberOfPayments(edtNumberOfPayments.getText()
					.toString());
			reqData.setInterestRateyearly(edtInterestRate.getText().toString());
			reqData.setFactorInflationRateYearly(edtInflationRate.getText()
					.toString());

			// perform operation and send request
			c_ws_calculator wsCalculator = new c_ws_calculator();
			// Calculate stays disabled from here until updateResults re-enables it, so a second
			// request cannot start while one is pending.
			wsCalculator.execute(selfContext, reqData);

			// disable button until we get response
			btnCalculate.setEnabled(false);

		}
	};
	/**
	 * Clears only the four fields; the saved preferences change at the next onStop, when the empty
	 * texts are written.
	 */
	private View.OnClickListener btnResetClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			edtInitalAmount.setText("");
			edtNumberOfPayments.setText("");
			edtInterestRate.setText("");
			edtInflationRate.setText("");

			edtInitalAmount.requestFocus();

		}
	};
	/**
	 * Modal explanation dialog that back cannot close (setCancelable(false)); only its Ok button
	 * does. The interest-rate handler below works the same way with its own string.
	 */
	private View.OnClickListener btnExplanationInflationRateOnClick = new View.OnClickListener() {
		public void onClick(View v) {

			// Pop up dialog with explanation on inflation rate
			AlertDialog.Builder builder = new AlertDialog.Builder(selfContext);
			builder.setMessage(
					getResources().getText(R.string.strExplanationInflationRate))
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}
	};
	private View.OnClickListener btnExplanationInterestRateOnClick = new View.OnClickListener() {
		public void onClick(View v) {

			// Pop up dialog with explanation on interest rate
			AlertDialog.Builder builder = new AlertDialog.Builder(selfContext);
			builder.setMessage(
					getResources()
							.getText(R.string.strExplanationInterestRate))
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}
	};

	/**
	 * Must follow a calculate click, because it dismisses pd from that click. It first closes the
	 * dialog and re-enables Calculate. It then calls updateStatus(-1), which hits the default case
	 * and leaves the message alone. A null result shows a toast and stops there. Otherwise the
	 * result is stored in c_app, where the summary screen reads it with getResults, and the
	 * request goes to f_results as the extra "request".
	 */
	public void updateResults(c_ws_requestData aReqData,
			c_ws_resultData aResultData) {

		pd.dismiss();

		btnCalculate.setEnabled(true);

		updateStatus(-1);

		// No results (null) means a call failed: the error shows and no results screen opens.
		if (aResultData == null) {
			Toast.makeText(selfContext, "Calculation failed. Please try again later.", Toast.LENGTH_LONG).show();
			return;
		}

		fApp.setResults(aResultData);

		// open the results screen with the request data
		Intent intentResultsTab = new Intent(selfContext, f_results.class);
		intentResultsTab.putExtra("request", aReqData);

		startActivity(intentResultsTab);

	}

	/**
	 * Maps stages 0 to 4 to string resources shown as the progress message; for example, 2 shows
	 * the strConnecting text. Any other number gives an empty string, and the message stays as it
	 * was.
	 */
	public void updateStatus(int iStatus) {
		String sStatus;
		switch (iStatus) {
		case 0:
			sStatus = this.selfContext.getResources().getString(
					R.string.strPrepare);
			break;
		case 1:
			sStatus = this.selfContext.getResources().getString(
					R.string.strInitialization);
			break;
		case 2:
			sStatus = this.selfContext.getResources().getString(
					R.string.strConnecting);
			break;
		case 3:
			sStatus = this.selfContext.getResources().getString(
					R.string.strProcessing);
			break;
		case 4:
			sStatus = this.selfContext.getResources().getString(
					R.string.strPresentation);
			break;
		default:
			sStatus = "";
			break;
		}
		if (sStatus != "")
			this.pd.setMessage(sStatus);

	}

	/**
	 * The view must be attached to a window, since its window token decides which window's
	 * keyboard is hidden.
	 */
	public void hideKeybord(View view) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * Finds every view used later and then attaches the listeners; the Enter-handling key listener
	 * goes on the inflation-rate field alone.
	 */
	private void initControllers() {
		btnCalculate = (Button) findViewById(R.id.btnMain_Calculate);

		btnReset = (Button) findViewById(R.id.btnMain_Reset);
		btnContact = (Button) findViewById(R.id.btnMain_Contact);
		btnRateUs = (Button) findViewById(R.id.btnMain_RateUs);

		btnExplanationInflationRate = (ImageButton) findViewById(R.id.btnExplanationInflationRate);
		btnExplanationInterestRate = (ImageButton) findViewById(R.id.btnExplanationInterestRate);

		edtInflationRate = (EditText) findViewById(R.id.edtInflationRate);
		edtInitalAmount = (EditText) findViewById(R.id.edtInitialAmount);
		edtInterestRate = (EditText) findViewById(R.id.edtInterestRate);
		edtNumberOfPayments = (EditText) findViewById(R.id.edtNumberOfPayments);

		lolinMoPub = (LinearLayout) findViewById(R.id.lolinMainMoPub);

		edtInflationRate.setOnKeyListener(edtLastKey);

		edtInitalAmount.setOnKeyListener(edtEnableDisable);
		edtInterestRate.setOnKeyListener(edtEnableDisable);
		edtNumberOfPayments.setOnKeyListener(edtEnableDisable);

		btnCalculate.setOnClickListener(btnCalculateClick);
		btnReset.setOnClickListener(btnResetClick);
		btnContact.setOnClickListener(btnContactClick);
		btnRateUs.setOnClickListener(btnRateUsClick);

		btnExplanationInflationRate
				.setOnClickListener(btnExplanationInflationRateOnClick);
		btnExplanationInterestRate
				.setOnClickListener(btnExplanationInterestRateOnClick);

	}

	private void initDesign() {
		// button
		btnCalculate.setTypeface(Typeface.DEFAULT_BOLD);
		btnContact.setTypeface(Typeface.DEFAULT_BOLD);
		btnRateUs.setTypeface(Typeface.DEFAULT_BOLD);
		btnReset.setTypeface(Typeface.DEFAULT_BOLD);

	}

	/**
	 * Same banner set-up as the summary screen; onDestroy relies on mAdMobAdView being set here.
	 */
	private void initAdWhirl(LinearLayout aLoLinAd) {

		String sAdSlot = "YOUR_ADMOB_PUBLISHER_ID";
		mAdMobAdView = new AdView((Activity) selfContext, AdSize.BANNER,
				sAdSlot);
		aLoLinAd.addView(mAdMobAdView);
		mAdMobAdView.loadAd(new AdRequest());

	}
}
