/*
 * Gives the about button press feedback. On touch down its layout shows a pressed background; on
 * release the normal background returns and the about dialog opens.
 */
package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

class AbbButtonTouchListener implements View.OnTouchListener {
	
	private final SunPositionByCompass compass;

	AbbButtonTouchListener (SunPositionByCompass compass){
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
			compass.abbLayout.setBackgroundResource(R.drawable.abbclck);
			break;
			case MotionEvent.ACTION_UP:
			compass.abbLayout.setBackgroundResource(R.drawable.abb);
			compass.showAboutDialog();
			break;
		}
		// Consuming the down event is what lets this listener receive the matching up event.
		return true;
	}
}
