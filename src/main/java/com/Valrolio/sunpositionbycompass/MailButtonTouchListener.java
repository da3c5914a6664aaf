/*
 * Handles the mail button. Pressing swaps in a pressed background. Releasing restores it and opens
 * a chooser of apps that can send an email with a preset address, subject and empty body.
 */
package com.Valrolio.sunpositionbycompass;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class MailButtonTouchListener implements View.OnTouchListener {
	 
	private final SunPositionByCompass compass;

	MailButtonTouchListener (SunPositionByCompass compass){
		this.compass = compass;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: compass.mailLayout.setBackgroundResource(R.drawable.mailclck);
			break;
			case MotionEvent.ACTION_UP: compass.mailLayout.setBackgroundResource(R.drawable.mail);
			// ACTION_SENDTO with a mailto URI limits the offered apps to mail handlers, and the
			// chooser asks the user to pick one each time.
			Intent intent =
			new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
			"mailto","feedback@mail.example", null));
			intent.putExtra(Intent.EXTRA_SUBJECT, "SunPositionByCompass:");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			compass.startActivity(Intent.createChooser(intent, "Send email..."));
			break;
		}
		return true;
	}
}
