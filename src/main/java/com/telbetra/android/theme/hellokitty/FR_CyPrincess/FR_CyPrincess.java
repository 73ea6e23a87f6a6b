/*
 * Hands this theme's name and package to a separate launcher app by starting that app's main
 * activity with both as extras, then closes itself. If the start throws, it shows a dialog
 * instead: accept opens a web page and cancel closes the activity.
 */
package com.telbetra.android.theme.hellokitty.FR_CyPrincess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FR_CyPrincess extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		try {
			Intent i = new Intent(Intent.ACTION_MAIN);
			// The explicit component means only that launcher class can receive the intent, so if
			// it is not installed startActivity throws and the catch block runs.
			i.setComponent(new ComponentName("com.telbetra.android.hellokitty.launcher",
					"com.telbetra.android.hellokitty.launcher.Launcher"));
			Bundle b = new Bundle();
			b.putString("theme_name", "FR_CyPrincess");
			b.putString("theme_package", "com.telbetra.android.theme.hellokitty.FR_CyPrincess");
			i.putExtras(b);
			startActivity(i);
			// Reached only when the start succeeded.
			finish();
		} catch (Exception e) {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon_default)
					.setTitle("Charmmy Kitty Princess Theme")
					.setMessage(
							"This theme is for Hello Kitty Home. Please install Hello Kitty Home first.")
					.setPositiveButton("Accept",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent it = new Intent(Intent.ACTION_VIEW, Uri
											.parse("http://www.launcher-home.example/sanrio/hello_kitty_home.jsp"));
									// No finish here, so the activity stays beneath the browser.
									startActivity(it);

								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).show();
		}
	}
}
