/*
 * On a long press, deletes the pressed row by its Id key and rebuilds the list. openWritableDb
 * must come first because deleteRow uses the open database field. Returning true consumes the long
 * press, so a normal item click does not follow it.
 */
package com.Valrolio.sunpositionbycompass;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SlistLongClickListener implements AdapterView.OnItemLongClickListener {
	final Slist slist;

	SlistLongClickListener(Slist slist) {
		this.slist = slist;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
			slist.database.openWritableDb();
			slist.selectedRow = (HashMap) slist.listView.getItemAtPosition(position);
			slist.selectedId = slist.selectedRow.get("Id").toString();
			slist.database.deleteRow(slist.selectedId);
			slist.populateList(slist.listView);
			return true;
	}
}
