/*
 * Screen that lists the saved degree rows from DegreeDatabase under a banner ad. A tap sends the
 * row's degree back to the compass screen. A long press deletes the row and refreshes the list
 * through populateList.
 */
package com.Valrolio.sunpositionbycompass;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Slist extends Activity {
	/**
	 * Built in the field initializer with the activity as context. The helper opens the file only
	 * later, on openWritableDb or loadRows.
	 */
	DegreeDatabase database = new DegreeDatabase(Slist.this);
	private ArrayList rows = new ArrayList();
	ListView listView;
	HashMap selectedRow;
	String selectedId;
	private AdView adView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlglist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		// --- / Ads - Global
		adView = this.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);
		listView = findViewById(R.id.listView1);
		populateList(listView);
		listView.setOnItemLongClickListener(new SlistLongClickListener(this));
		listView.setOnItemClickListener(new SlistItemClickListener(this));
	}

	/**
	 * Opens the database for writing first; loadRows then reopens it read-only and closes it. The
	 * adapter is built on database.rows, the same list object that loadRows refilled. The from and
	 * to arrays pair each map key with a text view by position.
	 */
	final void populateList(ListView listv) {
		database.openWritableDb();
		listv.setAdapter(null);
		selectedRow = database.loadRows();
		rows = database.rows;
		listv.setAdapter(null);
		listv.setAdapter(new SimpleAdapter(this.context, this.rows,
				R.layout.mylistv, new String[] { "deg", "date", "time" },
				new int[] { R.id.txtdeg, R.id.txtdate, R.id.txttime }));
	}
}
