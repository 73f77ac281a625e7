/*
 * Tests lc_main's own screen under Robolectric and exports helpers to CalculateTest. start builds
 * the activity and answers the EULA, idle drains the main looper, type fills the four inputs in
 * FIELDS order, and started takes the next started intent. Robolectric gives each test a fresh
 * app, so the EULA is always the first dialog shown.
 */
package DS.LoanCalculator.LoanCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DS.LoanCalculator.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

	/**
	 * Order matters: type() fills these fields by position, in the order amount, payments,
	 * interest rate, inflation rate.
	 */
	private static final int[] FIELDS = { R.id.edtInitialAmount, R.id.edtNumberOfPayments, R.id.edtInterestRate,
			R.id.edtInflationRate };

	/** Starts lc_main and answers the EULA dialog, the first one it shows, through the given button. */
	static ActivityController<lc_main> start(int eulaButton) {
		ActivityController<lc_main> controller = Robolectric.buildActivity(lc_main.class).setup();
		AlertDialog eula = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(controller.get().getString(R.string.strEula), shadowOf(eula).getMessage().toString());
		// A dialog button click dismisses the dialog through the main looper, so idle() runs that
		// step before the caller looks at dialogs.
		eula.getButton(eulaButton).performClick();
		idle();
		return controller;
	}

	static lc_main start() {
		return start(AlertDialog.BUTTON_POSITIVE).get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * values needs at least four entries; any extra ones are ignored.
	 */
	static void type(lc_main activity, String... values) {
		for (int i = 0; i < FIELDS.length; i++)
			((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
	}

	/**
	 * Each call consumes one started intent and gives null when none is left.
	 */
	static Intent started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eulaAcceptedIsRememberedAndNewsShownOncePerVersion() {
		lc_main activity = start();
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		// Two dialogs so far: the EULA, then the news for this versionCode.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals(activity.getString(R.string.strNews),
				shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getMessage().toString());

		// A second instance in the same test finds the EULA flag and the stored versionCode, so it
		// shows no new dialog and the count stays 2.
		Robolectric.buildActivity(lc_main.class).setup();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void eulaRefusedClosesTheAppAndAsksAgain() {
		// Refuse stores no flag, so starting again must show the EULA once more.
		assertTrue(start(AlertDialog.BUTTON_NEGATIVE).get().isFinishing());
		start();
	}

	@Test
	public void resetEmptiesTheFieldsAndFocusesTheInitialAmount() {
		lc_main activity = start();
		type(activity, "1", "2", "3", "4");
		activity.findViewById(R.id.btnMain_Reset).performClick();
		for (int field : FIELDS)
			assertEquals("", ((EditText) activity.findViewById(field)).getText().toString());
		assertTrue(activity.findViewById(R.id.edtInitialAmount).isFocused());
	}

	@Test
	public void explanationButtonsShowTheirTextUntilOk() {
		lc_main activity = start();
		int[][] explanations = { { R.id.btnExplanationInterestRate, R.string.strExplanationInterestRate },
				{ R.id.btnExplanationInflationRate, R.string.strExplanationInflationRate } };
		for (int[] explanation : explanations) {
			activity.findViewById(explanation[0]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(explanation[1]), shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(dialog.isShowing());
		}
	}

	/**
	 * The address must match SUPPORT_EMAIL in c_utils; both the main screen's and the summary
	 * tab's Contact buttons are checked through this helper.
	 */
	static void assertContactEmail(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertEquals("support@loans.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void contactOpensAnEmailToSupport() {
		lc_main activity = start();
		activity.findViewById(R.id.btnMain_Contact).performClick();
		assertContactEmail(started(activity));
	}

	static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void rateUsAndVisitSiteOpenTheirAddresses() {
		lc_main activity = start();
		activity.findViewById(R.id.btnMain_RateUs).performClick();
		assertView("market://details?id=DS.LoanCalculator", started(activity));
		// The menu items are driven through the shadow, without opening a menu.
		shadowOf(activity).clickMenuItem(R.id.mnuMainRateUs);
		assertView("market://details?id=DS.LoanCalculator", started(activity));
		shadowOf(activity).clickMenuItem(R.id.mnuMainVisitSite);
		assertView("http://loans.example/loan-calculator.aspx", started(activity));
	}

	@Test
	public void aboutShowsNameAndVersion() {
		lc_main activity = start();
		shadowOf(activity).clickMenuItem(R.id.mnuMainAbout);
		Intent about = started(activity);
		assertEquals(a_about.class.getName(), about.getComponent().getClassName());
		a_about screen = Robolectric.buildActivity(a_about.class, about).setup().get();
		TextView text = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The text begins with app_name, a space and versionName, as a_about assembles it.
		assertTrue(text.getText().toString().startsWith("Loan Calculator 1.0"));
	}

	@Test
	public void inputsComeBackAfterLeaving() {
		ActivityController<lc_main> controller = start(AlertDialog.BUTTON_POSITIVE);
		type(controller.get(), "100000", "12", "6", "2");
		// Only pause and stop are run, and the new instance gets no saved Bundle, so the inputs
		// must come back from storage outside the instance.
		controller.pause().stop();
		lc_main activity = Robolectric.buildActivity(lc_main.class).setup().get();
		String[] expected = { "100000", "12", "6", "2" };
		for (int i = 0; i < FIELDS.length; i++)
			assertEquals(expected[i], ((EditText) activity.findViewById(FIELDS[i])).getText().toString());
	}

	@Test
	public void enterOnInflationRateHidesKeyboardAndFocusesCalculate() {
		lc_main activity = start();
		EditText inflation = (EditText) activity.findViewById(R.id.edtInflationRate);
		inflation.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inflation, 0);
		// Enter on the last field should close the soft keyboard that was just opened and move
		// focus to Calculate.
		inflation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertTrue(activity.findViewById(R.id.btnMain_Calculate).isFocused());
	}

	@Test
	public void bannerAndAnalyticsRunThroughTheStandIns() {
		lc_main activity = start();
		// The AdView stub goes in as the first child of the banner container.
		assertTrue(((LinearLayout) activity.findViewById(R.id.lolinMainMoPub)).getChildAt(0) instanceof AdView);
		// The EasyTracker stub logs under the Analytics tag, so its first entry is the activity
		// start.
		assertEquals("start lc_main", ShadowLog.getLogsForTag("Analytics").get(0).msg);
	}

	@Test
	public void configurationChangeAsksForPortrait() {
		ActivityController<lc_main> controller = start(AlertDialog.BUTTON_POSITIVE);
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The activity is expected to answer a landscape configuration by requesting portrait.
		controller.configurationChange(landscape);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
	}
}
