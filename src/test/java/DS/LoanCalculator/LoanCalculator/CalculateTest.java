/*
 * Drives lc_main's Calculate button against the HTTP service, which is started once for the class.
 * It waits for the answer by polling the main looper, then opens f_results with the intent lc_main
 * started and checks each tab. Helpers from LoanCalculatorTest do the start, typing and intent
 * capture, so every test begins with an accepted EULA. The last test points loan.ws.url at a
 * closed port for its duration.
 */
package DS.LoanCalculator.LoanCalculator;

import static DS.LoanCalculator.LoanCalculator.LoanCalculatorTest.assertContactEmail;
import static DS.LoanCalculator.LoanCalculator.LoanCalculatorTest.assertView;
import static DS.LoanCalculator.LoanCalculator.LoanCalculatorTest.idle;
import static DS.LoanCalculator.LoanCalculator.LoanCalculatorTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import loanservice.CalculatorService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Calculate job, end to end through the local replacement of the calculation service. */
@RunWith(RobolectricTestRunner.class)
public class CalculateTest {

	/**
	 * One server serves the whole class; it starts before the first test and stops after the last.
	 */
	private static HttpServer service;

	@BeforeClass
	public static void startService() throws Exception {
		service = CalculatorService.start();
	}

	@AfterClass
	public static void stopService() {
		// A delay of 0 stops the server without waiting for exchanges still running.
		service.stop(0);
	}

	/**
	 * Types the inputs on lc_main, clicks Calculate and waits until the answer has come back and
	 * Calculate is enabled again.
	 */
	private static lc_main clickCalculate(String... inputs) throws InterruptedException {
		lc_main activity = LoanCalculatorTest.start();
		LoanCalculatorTest.type(activity, inputs);
		View calculate = activity.findViewById(R.id.btnMain_Calculate);
		calculate.performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Right after the click, while the answer is pending, the progress dialog is up and
		// Calculate is disabled.
		assertTrue(progress.isShowing());
		assertFalse(calculate.isEnabled());

		// Polls at most 400 times at 25 ms, about 10 s, and drains the main looper each round so
		// the answer's callback can run. It stops as soon as Calculate is enabled again.
		for (int i = 0; i < 400 && !calculate.isEnabled(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertFalse(progress.isShowing());
		assertTrue(calculate.isEnabled());
		return activity;
	}

	/** Calculates on lc_main and opens the results screen that it starts. */
	private static f_results calculate(String... inputs) throws InterruptedException {
		lc_main activity = clickCalculate(inputs);
		// started() consumes the intent, so later calls only see intents started after this one.
		Intent results = started(activity);
		assertEquals(f_results.class.getName(), results.getComponent().getClassName());
		// After the answer, the latest progress dialog must carry strPresentation.
		assertEquals(activity.getString(R.string.strPresentation),
				shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Building f_results from the captured intent hands it the same "request" extra.
		return Robolectric.buildActivity(f_results.class, results).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void calculateOpensResultsWithTheRequest() throws Exception {
		f_results results = calculate("100000", "12", "6", "0");
		c_ws_requestData request = results.getIntent().getParcelableExtra("request");
		assertEquals("100000", request.getInitialAmount());
		assertEquals("6", request.getInterestRateyearly());
	}

	@Test
	public void summaryTabShowsTheTotalsAndItsButtonsWork() throws Exception {
		f_results results = calculate("100000", "12", "6", "0");
		Activity summary = results.getCurrentActivity();
		assertTrue(summary instanceof f_results_summary);
		// For 100,000 over 12 months at 6% a year, the monthly rate is 0.5% and the payment is
		// 100000 × 0.005 / (1 − 1.005^−12) ≈ 8,606.64, shown as 8,607. Twelve payments make
		// 103,279.7, shown as 103,280, of which 3,280 is interest. With 0 inflation, the inflation
		// cost is 0 and every payment is the same.
		String[] expected = { "103,280", "3,280", "0", "8,607", "8,607", "8,607" };
		int[] ids = { R.id.txtTotalPayedValue, R.id.txtInterestPayedValue, R.id.txtInflationPayedValue,
				R.id.txtPaymentAverageValue, R.id.txtPaymentMinValue, R.id.txtPaymentMaxValue };
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], text(summary, ids[i]));
		// The Tracker stub writes events to the log, so the tab's event is found through
		// ShadowLog.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("event TAB/Summary/Summary/500")));

		summary.findViewById(R.id.btnResSum_SendByEmail).performClick();
		Intent email = started(summary).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", email.getType());
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Initial amount : 100000\n") && body.contains("Total amount : 103,280\n"));
		summary.findViewById(R.id.btnResSum_Contact).performClick();
		assertContactEmail(started(summary));
		summary.findViewById(R.id.btnResSum_RateUs).performClick();
		assertView("market://details?id=DS.LoanCalculator", started(summary));

		summary.findViewById(R.id.btnResSum_New).performClick();
		// On a device a tab's finish() closes its TabActivity too; Robolectric's finish() stops at the tab.
		assertTrue(summary.isFinishing());
	}

	@Test
	public void detailsTabShowsOneRowAMonth() throws Exception {
		f_results results = calculate("100000", "12", "6", "0");
		results.getTabHost().setCurrentTab(1);
		idle();
		Activity details = results.getCurrentActivity();
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.lolinRecMonths);
		// 13 rows: a header row, then one row per month.
		assertEquals(13, rows.getChildCount());
		assertEquals("Month", text(details, R.id.txtResDetMonth));
		// Month 1: interest is 100,000 × 0.5% = 500, principal is 8,607 − 500 = 8,107, and 100,000
		// − 8,107 = 91,893 remains.
		String[] first = { "1", "100,000", "8,107", "500", "8,607", "91,893" };
		int[] ids = { R.id.txtResDetMonth, R.id.txtResDetBeginAmount, R.id.txtResDetAmount, R.id.txtResDetInterest,
				R.id.txtResDetPayment, R.id.txtResDetRemainingAmount };
		for (int i = 0; i < ids.length; i++)
			assertEquals(first[i], ((TextView) rows.getChildAt(1).findViewById(ids[i])).getText().toString());
		// Row 12 is month 12, after which nothing remains.
		assertEquals("0", ((TextView) rows.getChildAt(12).findViewById(R.id.txtResDetRemainingAmount)).getText().toString());
		// Neighbouring month rows must differ in background colour.
		assertNotEquals(((ColorDrawable) rows.getChildAt(1).getBackground()).getColor(),
				((ColorDrawable) rows.getChildAt(2).getBackground()).getColor());
	}

	@Test
	public void chartTabShowsTheSummaryLayout() throws Exception {
		f_results results = calculate("100000", "12", "6", "0");
		results.getTabHost().setCurrentTab(2);
		idle();
		assertTrue(results.getCurrentActivity() instanceof f_results_chart);
		assertNotNull(results.getCurrentActivity().findViewById(R.id.txtTotalPayedValue));
	}

	@Test
	public void aFaultFromTheServiceLeavesZeros() throws Exception {
		// An empty interest rate is expected to draw a fault from the service; the summary then
		// shows 0 and the details tab only its header row.
		f_results results = calculate("100000", "12", "", "0");
		assertEquals("0", text(results.getCurrentActivity(), R.id.txtTotalPayedValue));
		results.getTabHost().setCurrentTab(1);
		idle();
		assertEquals(1, ((LinearLayout) results.getCurrentActivity().findViewById(R.id.lolinRecMonths)).getChildCount());
	}

	@Test
	public void anUnreachableServiceShowsAnErrorAndNoResults() throws Exception {
		String url = System.getProperty("loan.ws.url");
		// Binding to port 0 takes a free port, and closing it at once leaves an address nothing
		// listens on, so the connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("loan.ws.url", "http://127.0.0.1:" + closed.getLocalPort() + "/CalculatorService.asmx");
		try {
			lc_main activity = clickCalculate("100000", "12", "6", "0");
			// No results screen is started, and a toast reports the failure.
			assertNull(started(activity));
			assertNotNull(ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally so that later tests reach the running service again.
			System.setProperty("loan.ws.url", url);
		}
	}
}
