/*
 * Runs the start menu. Its three buttons open the settings screen, a game with the built-in answer
 * strings, or a form for custom strings. Pressing Back sometimes opens RateMe first, and the menu
 * closes when that screen returns.
 */
package com.ixvalia.flowerchoice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

public class FlowerChoiceActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Points at the most recently created menu instance. It is set at the end of onCreate.
	 */
	public static FlowerChoiceActivity i_am = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		View newButtonStandart = findViewById(R.id.buttonNewStandart);
		newButtonStandart.setOnClickListener(this);
		
		View buttonPrefs = findViewById(R.id.buttonPrefs);
		buttonPrefs.setOnClickListener(this);
		
		View buttonOwn = findViewById(R.id.buttonNewUser);
		buttonOwn.setOnClickListener(this);
		
		i_am = this;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// rand is 0..5, so only about one Back press in six goes on to the rating prompt, and
			// only if the dont_remaind preference is not set.
			int rand = (int)(Math.random() * 6);
			if(rand != 0) return super.onKeyUp(keyCode, event);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			if(prefs.getBoolean("dont_remaind", false)) return super.onKeyUp(keyCode, event);
			Intent rateIntent = new Intent(this, RateMe.class);
        	// This is started for a result so that onActivityResult can close the menu once the
        	// prompt returns, whatever result it gives.
        	startActivityForResult(rateIntent, 123);
        	return true;
		}
		else return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == 123) finish();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.buttonPrefs:
			Intent intentPrefs = new Intent(this, Prefs.class);
			startActivity(intentPrefs);
			break;
		case R.id.buttonNewStandart:
			Intent intent = new Intent(this, MainGraphicActivity.class);
			startActivity(intent);
			break;
		case R.id.buttonNewUser:
			Intent imputIntent = new Intent(this, ImputStringsActivity.class);
			startActivity(imputIntent);
		default:
			break;
		}
	}
}
