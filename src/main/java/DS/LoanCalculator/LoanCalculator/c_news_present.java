/*
 * Compares the app's versionCode with the one stored in the private "news" preferences. When they
 * differ, it stores the new code and shows a dialog with only an Ok button, so each version's news
 * appears once.
 */
package DS.LoanCalculator.LoanCalculator;

import DS.LoanCalculator.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * "What's new" dialog, shown once for each versionCode.
 */
public class c_news_present {

	private static final String PREFERENCES_NEWS = "news";
	private static final String PREFERENCE_NEWS_VERSION = "news.versionCode";

	public static void show(Activity aActivity) {
		int iVersionCode;
		try {
			iVersionCode = aActivity.getPackageManager().getPackageInfo(aActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info, nothing is stored or shown.
			return;
		}
		SharedPreferences preferences = aActivity.getSharedPreferences(PREFERENCES_NEWS, Context.MODE_PRIVATE);
		if (preferences.getInt(PREFERENCE_NEWS_VERSION, -1) == iVersionCode)
			return;
		// The code is stored before the dialog shows, so the news counts as seen even if the
		// dialog is closed without Ok.
		preferences.edit().putInt(PREFERENCE_NEWS_VERSION, iVersionCode).commit();

		new AlertDialog.Builder(aActivity).setTitle(R.string.strNewsTitle).setMessage(R.string.strNews)
				.setPositiveButton("Ok", null).create().show();
	}
}
