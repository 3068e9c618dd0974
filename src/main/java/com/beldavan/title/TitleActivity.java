/*
 * Shows the title screen with the name field prefilled from the database and an ad banner added by
 * Global.setAd. Start copies the edited name into Global.name and the database, sets the GAME
 * scene and finishes. The records button sets RECORD and finishes.
 */
package com.beldavan.title;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.R;

/**
 * Title screen: edits the player name, then routes to the game or the records. Back sets END so
 * MainActivity closes the app.
 */
public class TitleActivity extends Activity {

	private EditText editName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.title);

		Global.tracker.trackPageView("Title");

		Global.titleActivity = this;

		// Must be assigned here, because buttonstart reads it.
		editName = (EditText) findViewById(R.id.editTextName);
		editName.setText(Global.dbAdapter.Textusername());

		Global.setAd(this);
	}

	public void buttonstart(View view) {
		// The text is not checked here; an empty field is passed on and stored as it is.
		Global.name = editName.getText().toString();
		Global.dbAdapter.Userupdate(Global.name);
		Global.scene = Global.GAME;
		finish();
	}

	public void buttonrecord(View view) {
		Global.scene = Global.RECORD;
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down sets END; super still handles the key and finishes this screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Global.scene = Global.END;
		}
		return super.dispatchKeyEvent(event);
	}
}
