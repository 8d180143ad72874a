/*
 * Shows three checkboxes bound to the sfx, vibra and sound booleans in the default shared
 * preferences, and writes each change straight back. The static readers let other activities check
 * the same keys, each defaulting to true when unset. A further button opens a store page through
 * an ACTION_VIEW intent.
 */
package com.ixvalia.flowerchoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Prefs extends Activity implements CompoundButton.OnCheckedChangeListener{
    
	private static final String SFX_PREFERENCE = "sfx";
	private static final String VIBRA_PREFERENCE = "vibra";
	private static final String SOUND_PREFERENCE = "sound";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		
		CheckBox sfxChck = findViewById(R.id.checkBoxSfx);
		// Each box is set from the stored value before its listener is attached, so this
		// setChecked writes nothing.
		sfxChck.setChecked(isSfxEnable(this));
		sfxChck.setOnCheckedChangeListener(this);
		
		CheckBox vibraChck = findViewById(R.id.checkBoxVibra);
		vibraChck.setChecked(isVibraEnable(this));
		vibraChck.setOnCheckedChangeListener(this);
		
		CheckBox soundChck = findViewById(R.id.checkBoxSound);
		soundChck.setChecked(isSoundEnable(this));
		soundChck.setOnCheckedChangeListener(this);
		
		Button buyFullButt = findViewById(R.id.buttonBuyFull);
		
		buyFullButt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.flowerchoicefull"));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The value is read again on each call, so callers see changes without a restart.
	 */
	public static boolean isSoundEnable(Context context) {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	    return sharedPreferences.getBoolean(SOUND_PREFERENCE, true);
	}

	public static boolean isSfxEnable(Context context) {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	    return sharedPreferences.getBoolean(SFX_PREFERENCE, true);
	}
	
	public static boolean isVibraEnable(Context context) {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	    return sharedPreferences.getBoolean(VIBRA_PREFERENCE, true);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
		
        // Any button other than the sfx and vibra boxes updates the sound key. Only these three
        // boxes use this listener.
        if(buttonView.getId() == R.id.checkBoxSfx) editor.putBoolean(SFX_PREFERENCE, buttonView.isChecked());
        else if(buttonView.getId() == R.id.checkBoxVibra) editor.putBoolean(VIBRA_PREFERENCE, buttonView.isChecked());
        else editor.putBoolean(SOUND_PREFERENCE, buttonView.isChecked());
        
		// commit stores the edit before returning, so later calls to the static readers see it.
		editor.commit();
		
	}

}
