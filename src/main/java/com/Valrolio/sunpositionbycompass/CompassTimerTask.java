/*
 * Timer-thread task that hands each tick to the activity's handler, so CompassTickRunnable reads
 * and changes activity state on the main thread.
 */
package com.Valrolio.sunpositionbycompass;

import java.util.TimerTask;

class CompassTimerTask extends TimerTask {
	final SunPositionByCompass compass;

	CompassTimerTask(SunPositionByCompass compass) {
		this.compass = compass;
	}

	@Override
	public void run() {
	     compass.handler.post(new CompassTickRunnable(this)); 
	}

}
