package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

class FourTapTextListener implements View.OnTouchListener {
	 
	private final SunPositionByCompass compass;

	FourTapTextListener (SunPositionByCompass compass){
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			// tapCount lives on the compass and FourTapInfoListener shares it, so taps on either
			// view count toward four.
			compass.tapCount++;	
			if(compass.tapCount == 4){
				// Resetting lets the next four taps show the text again.
				compass.tapCount=0;
				compass.aboutLabel.setText(new StringBuilder(String.valueOf(compass.packagePrefix)).append(compass.packageSuffix).append(compass.packageTail).toString());
			}
		}
		return true;
	}
}
