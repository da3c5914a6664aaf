package com.Valrolio.sunpositionbycompass;

import android.support.v4.app.ShareCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the pressed and normal images. On release it passes text/plain, a chooser title and this
 * package's store link to ShareCompat.
 */
class TubeTouchListener implements View.OnTouchListener {
	final SunPositionByCompass compass;

	TubeTouchListener(SunPositionByCompass compass) {
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction()){
	    case MotionEvent.ACTION_DOWN: 
	    	this.compass.tubeLayout.setBackgroundResource(R.drawable.tubeclck);
	    break;
	    case MotionEvent.ACTION_UP: 
	    	this.compass.tubeLayout.setBackgroundResource(R.drawable.tube);
	    	ShareCompat.IntentBuilder.from(this.compass).setType("text/plain")
	    		.setChooserTitle("Chooser title")
	    		.setText("http://play.google.com/store/apps/details?id=" + this.compass.getPackageName())
	    		.startChooser();
	    break;
	    default:
	    break;
	    }
	    // Returning true keeps the gesture coming, so ACTION_UP arrives after ACTION_DOWN.
	    return true;
	}
}
