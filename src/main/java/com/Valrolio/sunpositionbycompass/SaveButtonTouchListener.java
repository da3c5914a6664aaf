package com.Valrolio.sunpositionbycompass;

import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Swaps the save button image while pressed; on release stores the current target degree with the
 * date and time.
 */
class SaveButtonTouchListener implements View.OnTouchListener {
	 
	private final SunPositionByCompass compass;

	SaveButtonTouchListener (SunPositionByCompass spbc){
		this.compass = spbc;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: compass.saveLayout.setBackgroundResource(R.drawable.saveclck);
			break;
			case MotionEvent.ACTION_UP:{
			compass.saveLayout.setBackgroundResource(R.drawable.save);
			// One Date feeds both formats, so the saved date and time describe the same instant.
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
			compass.spareTextA = sdf.format(d);
			compass.spareTextB = sdf2.format(d);
			DegreeEntry DB = new DegreeEntry();
			DB.setDeg(String.valueOf(SunPositionByCompass.targetDegree));
			DB.setDate(compass.spareTextA);
			DB.setTime(compass.spareTextB);
			compass.dbHelper.openWritableDb();
			compass.dbHelper.insertRow(DB);}
			break;
		}
		// Returning true consumes ACTION_DOWN, so ACTION_UP reaches this listener.
		return true;
	}
}
