/*
 * Robolectric tests drive the app's splash, compass, saved-list and about screens through touches,
 * orientation-sensor readings, the degree database and the stub ad library. They check the text,
 * colours, background resources, animations and intents that result. Most tests start the compass
 * as CheckedCompass, so it gets past the package check with no key timer running; one test starts
 * the real class to watch the check stop it. The target degree, degree text and north image are
 * static and shared between the compass and the saved list, so resetStatics clears them after
 * every test. The helpers build touch and sensor events, and map an animation's end state onto a
 * point so that turns can be checked in numbers.
 */
package com.Valrolio.sunpositionbycompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassJobsTest {

	/**
	 * Starts behind the package check: answers the package name with the class's own pieces, joined
	 * at run time as FourTapInfoListener joins them, and leaves the key timer unarmed.
	 */
	public static class CheckedCompass extends SunPositionByCompass {
		@Override
		public String getPackageName() {
			// A null packagePrefix falls back to the host's real package name; once it is set, the
			// three pieces are joined.
			return packagePrefix == null ? super.getPackageName() : packagePrefix + packageSuffix + packageTail;
		}

		@Override
		public void startTimer() {
		}
	}

	/**
	 * These fields are static, so a value set by one test would otherwise still be there in the
	 * next.
	 */
	@After
	public void resetStatics() {
		SunPositionByCompass.targetDegree = 0f;
		SunPositionByCompass.degreeText = null;
		SunPositionByCompass.northImage = null;
	}

	private static CheckedCompass startCompass() {
		// setup() runs the activity through create, start and resume, so its views, listeners and
		// sensor path are ready on return.
		return Robolectric.buildActivity(CheckedCompass.class).setup().get();
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are both 0 and no meta state is set; x and y are in the view's
		// own coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Both halves are sent because some buttons act only on release, as the sound button test
	 * shows.
	 */
	private static void press(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
	}

	/**
	 * Calls the sensor listener directly with one orientation reading: values[0] is the heading in
	 * degrees and the other two axes are zero.
	 */
	private static void heading(SunPositionByCompass compass, float degree) {
		compass.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] { degree, 0, 0 }).setTimestamp(1).build());
	}

	/** Where an animation, run to its end, moves the top middle of a 100 x 100 view. */
	private static float[] turnedTop(Animation turn) {
		// View and parent are both 100 x 100, so a pivot given as one half of either lands on (50,
		// 50).
		turn.initialize(100, 100, 100, 100);
		turn.setStartTime(0);
		Transformation turned = new Transformation();
		// The state 1000 ms after the start is read as the end, which holds for any animation
		// lasting at most a second.
		turn.getTransformation(1000, turned);
		float[] top = { 50, 0 };
		// Example: a -90 degree turn about (50, 50) moves (50, 0) to (0, 50); a +30 degree turn
		// moves it to about (75, 6.70).
		turned.getMatrix().mapPoints(top);
		return top;
	}

	private static int backgroundId(View view) {
		// Compares the resource each background was loaded from, which is simpler than comparing
		// the drawables themselves.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void splashFillsFinishesAndStartsCompassAfterTheInterstitial() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The splash works on another thread, so the result is polled for rather than read right
		// after setup.
		Intent next = StartApp.awaitStartedActivity(splash);
		assertNotNull(next);
		assertEquals(SunPositionByCompass.class.getName(), next.getComponent().getClassName());
		assertEquals(100, splash.progressBar.getProgress());
		assertTrue(splash.isFinishing());
		// shown, closed, and loaded again by SplashAdListener
		assertTrue(splash.interstitialAd.isLoaded());
	}

	@Test
	public void packageCheckStopsTheRealCompassAndItsKeyTimerThrowsAtTick1000() {
		ActivityController<SunPositionByCompass> controller = Robolectric.buildActivity(SunPositionByCompass.class);
		try {
			// Without CheckedCompass's override, the package check stops creation, and the test
			// expects this as a NullPointerException.
			controller.setup();
			fail("the package check let the compass screen start");
		} catch (NullPointerException expected) {
		}
		// get() still returns the instance, because buildActivity made it before setup threw.
		SunPositionByCompass compass = controller.get();
		CompassTickRunnable tick = new CompassTickRunnable(new CompassTimerTask(compass));
		// Starting at 998 makes the second run the thousandth tick, without running a thousand
		// ticks.
		compass.tickCount = 998;
		tick.run();
		// The first run only counts: 998 becomes 999.
		assertEquals(999, compass.tickCount);
		try {
			tick.run();
			fail("tick 1000 did not throw");
		} catch (NullPointerException expected) {
		}
		// The throwing tick still resets the count to 0 and clears running.
		assertEquals(0, compass.tickCount);
		assertFalse(compass.running);
		// the timer that verifyKey armed is cancelled already
		assertFalse(((java.util.TimerTask) ReflectionHelpers.getField(compass, "timerTask")).cancel());
	}

	@Test
	public void headingShowsTheDifferenceToTheTargetAndTurnsTheDial() {
		CheckedCompass compass = startCompass();
		// Example: with the target at 270, heading 90 sums to 360 and shows 0.0; heading 80 sums
		// to 350, 10 short, shown as "+ 10.0"; heading 100 sums to 370, 10 over, shown as "-10.0".
		SunPositionByCompass.targetDegree = 270;
		TextView value = compass.findViewById(R.id.txtvcompadeg);
		View from = compass.findViewById(R.id.layfrom);
		String north = compass.getString(R.string.degnrth);

		heading(compass, 90);
		assertEquals("0.0\u00b0 " + north, value.getText().toString());
		assertEquals(Color.parseColor("#00D2D2"), value.getCurrentTextColor());
		assertEquals(R.drawable.from, backgroundId(from));
		// the dial turns opposite to the heading: its top goes to the left
		float[] top = turnedTop(compass.findViewById(R.id.comparw).getAnimation());
		// A -90 degree turn about (50, 50) takes the top middle (50, 0) to (0, 50).
		assertEquals(0, top[0], 0.01);
		assertEquals(50, top[1], 0.01);

		heading(compass, 80);
		// The plus sign is followed by a space and the minus sign is not, so the expected strings
		// must keep that difference.
		assertEquals("+ 10.0\u00b0 " + north, value.getText().toString());
		assertEquals(Color.parseColor("#7FFF00"), value.getCurrentTextColor());
		// Each case has its own colour, and the from background switches to from0 once the heading
		// is off target.
		assertEquals(R.drawable.from0, backgroundId(from));

		heading(compass, 100);
		assertEquals("-10.0\u00b0 " + north, value.getText().toString());
		assertEquals(Color.parseColor("#DC143C"), value.getCurrentTextColor());
		assertEquals(R.drawable.from0, backgroundId(from));
	}

	@Test
	public void onTargetBeepsOnlyWithSoundOnAndRestartsAPlayingBeep() {
		// Every media source gets a 100 ms length and no preparation delay, since the shadow
		// player must be told about a source before it can prepare it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<CheckedCompass> controller = Robolectric.buildActivity(CheckedCompass.class).setup();
		CheckedCompass compass = controller.get();
		MediaPlayer first = ReflectionHelpers.getField(compass, "beepPlayer");
		controller.pause().resume();
		// == checks that the very same player survives pause and resume, not merely an equal one.
		assertTrue(first == ReflectionHelpers.getField(compass, "beepPlayer"));
		SunPositionByCompass.targetDegree = 270;
		heading(compass, 90);
		MediaPlayer beep = ReflectionHelpers.getField(compass, "beepPlayer");
		// On target with sound off, no beep plays.
		assertFalse(beep.isPlaying());

		compass.soundOn = true;
		heading(compass, 90);
		assertTrue(beep.isPlaying());
		heading(compass, 90);
		MediaPlayer again = ReflectionHelpers.getField(compass, "beepPlayer");
		// A reading on target while the beep plays leaves a new, playing player in beepPlayer
		// instead of rewinding the old one.
		assertTrue(again != beep && again.isPlaying());
		controller.pause().stop().destroy();
		// END is the shadow state after release, so tearing the activity down releases the latest
		// player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
	}

	@Test
	public void soundButtonTogglesSavesAndIsReadBackOnTheNextStart() {
		CheckedCompass compass = startCompass();
		View sound = compass.findViewById(R.id.laysound);
		assertEquals(R.drawable.soundoff, backgroundId(sound));
		touch(sound, MotionEvent.ACTION_DOWN, 1, 1);
		// Pressing shows the pressed image at once; the toggle itself happens on ACTION_UP.
		assertEquals(R.drawable.soundonclck, backgroundId(sound));
		touch(sound, MotionEvent.ACTION_UP, 1, 1);
		assertTrue(compass.soundOn);
		assertEquals(R.drawable.soundon, backgroundId(sound));

		// A fresh activity reads the setting back, so it is stored outside the first instance.
		CheckedCompass next = startCompass();
		assertTrue(next.soundOn);
		sound = next.findViewById(R.id.laysound);
		assertEquals(R.drawable.soundon, backgroundId(sound));
		press(sound);
		assertFalse(next.soundOn);
		assertEquals(R.drawable.soundoff, backgroundId(sound));
		// A third start confirms that switching off is stored too.
		assertFalse(startCompass().soundOn);
	}

	@Test
	public void turningTheDialSetsTheTargetFrom1To360() {
		CheckedCompass compass = startCompass();
		View dial = compass.findViewById(R.id.laydeg);
		TextView label = compass.findViewById(R.id.txtyel);
		// c is the image's centre in whole pixels, and touches at c plus or minus 50 lie left of,
		// right of or above it; it must be positive, or every touch would land on one point.
		float c = SunPositionByCompass.northImage.getWidth() / 2;
		assertTrue(c > 0);

		touch(dial, MotionEvent.ACTION_DOWN, c - 50, c);
		// ACTION_DOWN alone leaves the target at 0; only a move sets it.
		assertEquals(0f, SunPositionByCompass.targetDegree, 0);
		touch(dial, MotionEvent.ACTION_MOVE, c - 50, c);
		// Left of centre reads 270, above reads 360 rather than 0, and right reads 90: angles run
		// clockwise from straight up, in the range 1 to 360.
		assertEquals(270f, SunPositionByCompass.targetDegree, 0);
		// The target label puts a space before the degree sign, unlike the heading text.
		assertEquals("270.0 \u00b0", label.getText().toString());
		assertNotNull(SunPositionByCompass.northImage.getAnimation());

		touch(dial, MotionEvent.ACTION_MOVE, c, c - 50);
		assertEquals(360f, SunPositionByCompass.targetDegree, 0);
		touch(dial, MotionEvent.ACTION_MOVE, c + 50, c);
		assertEquals(90f, SunPositionByCompass.targetDegree, 0);
	}

	@Test
	public void saveStoresTheTargetWithTodaysDateAndTime() {
		CheckedCompass compass = startCompass();
		SunPositionByCompass.targetDegree = 270;
		press(compass.findViewById(R.id.laysave));

		// A second DegreeDatabase on the same context sees the row, so the save reached storage;
		// loadRows returns a row as a map and fills rows.
		DegreeDatabase db = new DegreeDatabase(compass);
		HashMap row = db.loadRows();
		assertEquals(1, db.rows.size());
		assertEquals("270.0", row.get("deg"));
		// The date must be today's in day/month/year order; the time only has to be three
		// two-digit fields.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), row.get("date"));
		assertTrue(row.get("time").toString().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void savedListPicksATargetAndDeletesARow() {
		ActivityController<CheckedCompass> controller = Robolectric.buildActivity(CheckedCompass.class).setup();
		CheckedCompass compass = controller.get();
		DegreeDatabase db = new DegreeDatabase(compass);
		// Rows are written directly, not through the save button, so their date and time are
		// fixed.
		db.openWritableDb();
		for (String deg : new String[] { "10.0", "20.0", "30.0" }) {
			DegreeEntry entry = new DegreeEntry();
			entry.setDeg(deg);
			entry.setDate("01/02/2026");
			entry.setTime("03:04:05");
			db.insertRow(entry);
		}
		press(compass.findViewById(R.id.laylst));
		Intent intent = shadowOf(compass).getNextStartedActivity();
		assertEquals(Slist.class.getName(), intent.getComponent().getClassName());

		Slist slist = Robolectric.buildActivity(Slist.class, intent).setup().get();
		assertTrue(slist.findViewById(R.id.adView) instanceof AdView);
		ListView list = slist.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		// getView with no view to reuse builds the view for position 1, which holds the second
		// insert.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("20.0", ((TextView) row.findViewById(R.id.txtdeg)).getText().toString());
		assertEquals("01/02/2026", ((TextView) row.findViewById(R.id.txtdate)).getText().toString());
		assertEquals("03:04:05", ((TextView) row.findViewById(R.id.txttime)).getText().toString());

		// A long click on position 0 deletes that row and returns true to mark it handled; the
		// list then holds 20.0 and 30.0.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("20.0", ((HashMap) list.getItemAtPosition(0)).get("deg"));

		// The position picks the entry, not the view: row was built for 20.0, but position 1 now
		// holds 30.0.
		list.performItemClick(row, 1, 1);
		assertEquals(30f, SunPositionByCompass.targetDegree, 0);
		assertEquals("30.0 \u00b0", ((TextView) compass.findViewById(R.id.txtyel)).getText().toString());
		assertTrue(slist.isFinishing());
		// back on the compass screen, the label stays and the north mark turns to the target
		controller.pause().resume();
		assertEquals("30.0 \u00b0", ((TextView) compass.findViewById(R.id.txtyel)).getText().toString());
		float[] top = turnedTop(SunPositionByCompass.northImage.getAnimation());
		// A +30 degree turn about (50, 50) takes (50, 0) to (50 + 50 sin 30, 50 - 50 cos 30),
		// about (75, 6.70).
		assertEquals(75, top[0], 0.01);
		assertEquals(50 - 50 * Math.cos(Math.toRadians(30)), top[1], 0.01);
	}

	@Test
	public void aboutDialogShowsVersionHiddenTextMailAndShare() throws Exception {
		CheckedCompass compass = startCompass();
		// the host knows this package under the name it answers, with the manifest's version
		String version = compass.getPackageManager().getPackageInfo(compass.getApplicationContext().getPackageName(), 0).versionName;
		PackageInfo info = new PackageInfo();
		info.packageName = compass.getPackageName();
		info.versionName = version;
		shadowOf(compass.getPackageManager()).installPackage(info);

		press(compass.findViewById(R.id.layabb));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(version, ((TextView) dialog.findViewById(R.id.txtvers)).getText().toString());

		View check = dialog.findViewById(R.id.laychk);
		TextView label = dialog.findViewById(R.id.textView2);
		// Taps alternate between the check area and the label; after three taps the label is still
		// empty, and the fourth, on the label, shows the joined package pieces.
		touch(check, MotionEvent.ACTION_DOWN, 1, 1);
		touch(label, MotionEvent.ACTION_DOWN, 1, 1);
		touch(check, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals("", label.getText().toString());
		touch(label, MotionEvent.ACTION_DOWN, 1, 1);
		assertTrue(label.getText().toString().equals(compass.packagePrefix + compass.packageSuffix + compass.packageTail));

		// Mail goes out through a chooser that wraps a SENDTO intent with a mailto address.
		press(dialog.findViewById(R.id.laymail));
		Intent chooser = shadowOf(compass).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		press(dialog.findViewById(R.id.laytube));
		chooser = shadowOf(compass).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text ends with a details?id= link built from the answered package name.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + compass.getPackageName()));
	}

	@Test
	public void compassBannerShowsAndAClosedInterstitialIsLoadedAgain() {
		CheckedCompass compass = startCompass();
		View banner = compass.findViewById(R.id.adView);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The stub closes the ad as soon as it is shown and calls onAdClosed, so isLoaded is true
		// only if the compass's listener loads a new ad.
		compass.interstitialAd.show();
		assertTrue(compass.interstitialAd.isLoaded());
	}

	@Test
	public void degreeDatabaseOnAnEmptyTable() {
		// Uses the application context, with no activity started, on a fresh database.
		DegreeDatabase db = new DegreeDatabase(org.robolectric.RuntimeEnvironment.getApplication());
		// loadRows gives null rather than an empty map when there are no rows, and leaves rows
		// empty.
		assertNull(db.loadRows());
		assertTrue(db.rows.isEmpty());
		db.openWritableDb();
		// Deleting an id that is not there affects 0 rows rather than throwing.
		assertEquals(0, db.deleteRow("7"));
	}
}
