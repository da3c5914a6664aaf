/*
 * Saves the current bearing when the save button is released. After restoring the button
 * background, it stamps the current date and time, keeps both on the compass, and inserts a
 * DegreeEntry carrying the shared target degree into the compass's database. Pressing only swaps
 * in the pressed background.
 */
package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveButtonTouchListener implements View.OnTouchListener {
	 
	private final SunPositionByCompass compass;

	SaveButtonTouchListener (SunPositionByCompass compass){
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: compass.saveLayout.setBackgroundResource(R.drawable.saveclck);
			break;
			case MotionEvent.ACTION_UP:{
			compass.saveLayout.setBackgroundResource(R.drawable.save);
			// One Date feeds both formatters, so the stored date and time describe the same
			// instant in the device's default time zone.
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			compass.dateText = dateFormat.format(d);
			compass.timeText = timeFormat.format(d);
			DegreeEntry entry = new DegreeEntry();
			// The degree is stored as text, the decimal string of targetDegree.
			entry.setDeg(String.valueOf(SunPositionByCompass.targetDegree));
			entry.setDate(compass.dateText);
			entry.setTime(compass.timeText);
			compass.database.openWritableDb();
			compass.database.insertRow(entry);}
			break;
		}
		return true;
	}
}
