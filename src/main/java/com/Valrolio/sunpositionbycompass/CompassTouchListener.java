/*
 * Turns drags on the compass image into a bearing. The touch point's angle around the image centre
 * is rounded and the north image is rotated to it. The shared target degree and its label are then
 * updated, and the save button later reads that degree.
 */
package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

class CompassTouchListener implements View.OnTouchListener{

	private final SunPositionByCompass compass;

	CompassTouchListener(SunPositionByCompass compass){
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The centre comes from the image's width and height halved as integers before the float
		// conversion.
		float x = SunPositionByCompass.northImage.getWidth()/2;
		float y = SunPositionByCompass.northImage.getHeight()/2;
		float pX = event.getX();
		float pY = event.getY();
		// angle of the touch point around the image centre, clockwise from up
		switch (event.getAction()) 
		{		
			// A press only records the angle, while rotation and the label wait for movement.
			case MotionEvent.ACTION_DOWN: compass.degreeValue = Math.toDegrees(Math.atan2(pX - x, y - pY));
			break;
			case MotionEvent.ACTION_MOVE: compass.degreeValue = Math.toDegrees(Math.atan2(pX - x, y - pY));
			compass.selectedDegree = Math.round(compass.degreeValue);
			compass.rotateNorthImage(compass.selectedDegree);
			// The rounded atan2 result lies in -180 to 180, so values of zero or below get 360
			// added. For example, -90 becomes 270 and 0 becomes 360, keeping the shown bearing
			// within 1 to 360.
			if (compass.selectedDegree > 0) SunPositionByCompass.targetDegree = compass.selectedDegree; else 
			SunPositionByCompass.targetDegree=compass.selectedDegree+360;
			SunPositionByCompass.degreeText.setText(SunPositionByCompass.targetDegree + " °");
			break; 
		}
		return true;
	}
}
