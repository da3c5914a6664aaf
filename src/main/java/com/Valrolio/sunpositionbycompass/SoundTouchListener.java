/*
 * Toggles the sound flag on release. Touch down shows the pressed image. On release the flag
 * flips, the on or off image is shown, and the new value is saved through saveSoundSetting under
 * the preference key that loadPreferences reads at start. onSensorChanged checks the same flag
 * before it plays the beep.
 */
package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

class SoundTouchListener implements View.OnTouchListener {
	final SunPositionByCompass compass;

	SoundTouchListener(SunPositionByCompass compass) {
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction()){
	    case MotionEvent.ACTION_DOWN: 
	    	this.compass.soundLayout.setBackgroundResource(R.drawable.soundonclck);
	    break;
	    case MotionEvent.ACTION_UP:
	    	//--- / toggle sound setting
	    	if (this.compass.soundOn){
	    		this.compass.soundOn = false;
	    		this.compass.soundLayout.setBackgroundResource(R.drawable.soundoff);
	    	}else {
	    		this.compass.soundOn = true;
	    		this.compass.soundLayout.setBackgroundResource(R.drawable.soundon);
	    	}
	 	    this.compass.saveSoundSetting(this.compass.soundOn);
	    break;
	    default:
	    break;
	    }
	    return true;
	}
}
