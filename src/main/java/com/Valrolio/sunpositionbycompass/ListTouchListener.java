/*
 * Gives the list button a pressed look on touch down. On release it restores the normal image and
 * opens Slist for a result with request code 0. Returning true keeps the later events of the
 * gesture, so the release still arrives here.
 */
package com.Valrolio.sunpositionbycompass;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
	final SunPositionByCompass compass;

	ListTouchListener(SunPositionByCompass compass) {
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction()){
	    case MotionEvent.ACTION_DOWN: 
	    	this.compass.listLayout.setBackgroundResource(R.drawable.laylstclck);
	    break;
	    case MotionEvent.ACTION_UP: 
	    	this.compass.listLayout.setBackgroundResource(R.drawable.laylst);
	    	Intent intent = new Intent(compass.appContext, Slist.class);
	    	this.compass.startActivityForResult(intent, 0);
	    break;
	    default:
	    break;
	    }
	    return true;
	}
}
