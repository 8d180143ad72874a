/*
 * Shows the rate-me screen and sends its three buttons to one click handler. Rating and the
 * don't-remind button both save a true "dont_remaind" flag in the default shared preferences;
 * rating then opens the store page. Exit only closes the screen and saves nothing.
 */
package com.ixvalia.flowerchoice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

public class RateMe extends Activity implements View.OnClickListener {

	/**
	 * This is the key stored in preferences, so renaming it changes which entry gets written.
	 */
	private static final String DONT_REMAIND = "dont_remaind";
	Button rate;
	Button exit;
	Button dontRemaind;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_me_pls);
		rate = findViewById(R.id.buttonRate);
		exit = findViewById(R.id.buttonExit);
		dontRemaind = findViewById(R.id.buttonDontRemaind);
		rate.setOnClickListener(this);
		exit.setOnClickListener(this);
		dontRemaind.setOnClickListener(this);
	}

	/**
	 * Any view other than rate or exit falls to the last branch, which as wired here is only the
	 * don't-remind button.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.buttonRate) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(DONT_REMAIND, true);
			editor.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.ixvalia.flowerchoice"));
			// This branch does not call finish, so this screen stays on the back stack behind the
			// store page.
			startActivity(intent);
		} else if (v.getId() == R.id.buttonExit) {
			finish();
		} else {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(DONT_REMAIND, true);
			editor.commit();
			finish();
		}
	}

}
