/*
 * Gates the app behind a one-time agreement. show reads a flag from private preferences and
 * returns true at once when it is set. Otherwise it opens a dialog that cannot be cancelled:
 * accept stores the flag, and refuse finishes the activity. The caller gets false while the dialog
 * is up, because the answer comes later.
 */
package com.veltelor.andropaint.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;

/**
 * The end user agreement. It is shown until accepted; the acceptance is kept in the app's
 * preferences, and refusing closes the activity.
 */
public final class Eula {
	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	/**
	 * Returns true when the agreement was accepted before. Otherwise shows it and returns false.
	 */
	static boolean show(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(
				PREFERENCES_EULA, Activity.MODE_PRIVATE);
		// A missing key reads as false, so on a first run the dialog is shown.
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false))
			return true;
		new AlertDialog.Builder(activity)
				.setTitle(R.string.eula_title)
				.setCancelable(false)
				.setMessage(Html.fromHtml(HelpAboutConstant.about))
				.setPositiveButton(R.string.eula_accept,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								preferences.edit()
										.putBoolean(PREFERENCE_EULA_ACCEPTED, true)
										.commit();
								d.dismiss();
							}
						})
				.setNegativeButton(R.string.eula_refuse,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
								activity.finish();
							}
						}).create().show();
		// False means the answer is still pending, not that the user refused.
		return false;
	}
}
