/*
 * On a tap, reads the row's deg string, stores it in the static targetDegree and shows it in the
 * compass screen's static degreeText, then closes the list. For example, "45" becomes 45.0 and the
 * text "45.0 °".
 */
package com.Valrolio.sunpositionbycompass;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SlistItemClickListener implements AdapterView.OnItemClickListener {
	final Slist slist;

	SlistItemClickListener(Slist slist) {
		this.slist = slist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			slist.database.openWritableDb();
			slist.selectedRow = (HashMap) slist.listView.getItemAtPosition(position);
            // Float.parseFloat throws NumberFormatException if the stored deg text is not a
            // number.
            SunPositionByCompass.targetDegree = Float.parseFloat(slist.selectedRow.get("deg").toString());
			SunPositionByCompass.degreeText.setText(String.valueOf(SunPositionByCompass.targetDegree) + " \u00b0");
			slist.finish();
	}
}
