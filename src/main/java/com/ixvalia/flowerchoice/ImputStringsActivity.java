/*
 * Collects two custom answer strings and starts MainGraphicActivity with them as extras. Both
 * fields must be non-empty; otherwise a toast asks for them.
 */
package com.ixvalia.flowerchoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class ImputStringsActivity extends Activity implements View.OnClickListener {

	EditText firstString;
	EditText scecondString;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imput_question);
		firstString = findViewById(R.id.editText1);
		scecondString = findViewById(R.id.editText2);
		View buttonOk = findViewById(R.id.buttonOk);
		buttonOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.buttonOk){
			// Text is not trimmed, so a field holding only spaces counts as filled.
			if(firstString.getText().toString().length() > 0 && scecondString.getText().toString().length() > 0 ){
				Intent intent = new Intent(this, MainGraphicActivity.class);
				intent.putExtra(MainGraphicActivity.KEY_FIRST_STRING, firstString.getText().toString());
				intent.putExtra(MainGraphicActivity.KEY_SCECOND_STRING, scecondString.getText().toString());
				startActivity(intent);
				// Finishing here means that when the game finishes, the menu shows again instead
				// of this form.
				finish();
			}
			else Toast.makeText(this, R.string.fill_all, Toast.LENGTH_LONG).show();

		}
		
	}
}
