/*
 * Runs on the main thread once per timer tick while running is true. The timer fires every 10 ms,
 * so the 1000th tick comes after about ten seconds; at that tick it stops the timer, resets the
 * count, clears running and calls raiseNullError.
 */
package com.Valrolio.sunpositionbycompass;

class CompassTickRunnable implements Runnable {
	final CompassTimerTask task;

	CompassTickRunnable(CompassTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (this.task.compass.running){
			this.task.compass.tickCount++;
			switch (this.task.compass.tickCount){
				case 1000:
					this.task.compass.stopTimer();
					this.task.compass.tickCount = 0;
					this.task.compass.running = false;
					this.task.compass.raiseNullError();
					;break; 
				}
	}
}
}
