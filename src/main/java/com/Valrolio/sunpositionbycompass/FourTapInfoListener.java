/*
 * Counts presses on the info view. On every fourth press, counted together with the text view's,
 * it fills the about label with text built from the compass's three package fields.
 */
package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

class FourTapInfoListener implements View.OnTouchListener {
	 
	private final SunPositionByCompass compass;

	FourTapInfoListener (SunPositionByCompass compass){
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			// tapCount is shared with FourTapTextListener, so mixed taps on both views reach four
			// together.
			compass.tapCount++;	
			if(compass.tapCount == 4){
				// Resetting to zero lets each further group of four taps show the text again.
				compass.tapCount = 0;
				compass.aboutLabel.setText(new StringBuilder(String.valueOf(compass.packagePrefix)).append(compass.packageSuffix).append(compass.packageTail).toString());
			}
		}
		return true;
	}
}
