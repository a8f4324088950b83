/*
 * Drives MainActivity under Robolectric and checks playback order, list selection, interstitial
 * pacing, sharing, the back-key dialog and the banner's lifecycle. Before each test a fresh
 * activity is set up and its video view and list are fetched. Playback is simulated by calling the
 * video view's captured prepared and completion listeners with a bare MediaPlayer. A track counts
 * as current only when the video URI and the title text both match the same index of TRACKS and
 * TITLES.
 */
package com.belredor.sweetchildomine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Resource ids in play order; index i pairs with TITLES[i], and list row i+1 selects track i
	 * because row 0 is Play All.
	 */
	private static final int[] TRACKS = { R.raw.sc_instrumen, R.raw.violin, R.raw.piano, R.raw.violin2,
			R.raw.piano2, R.raw.st_2 };
	private static final String[] TITLES = { "Saxophone", "Violin 1", "Piano", "Violin 2", "Piano midi",
			"Fingerstyle" };
	private static final String LINK = "https://play.google.com/store/apps/details?id=com.appmaker.sweetchildomine";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private VideoView video;
	private ListView list;

	@Before
	public void setUp() {
		// setup() runs create, start, postCreate, resume and visible, so the list adapter and
		// banner already exist when tests read them.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		video = activity.findViewById(R.id.video_view1);
		list = activity.findViewById(R.id.listView1);
	}

	@Test
	public void startShowsSaxophoneListAndBanner() {
		assertTrack(0);
		// Seven rows: Play All followed by one row per track.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Play All", list.getAdapter().getItem(0));
		assertEquals(0, list.getCheckedItemPosition());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The banner reads "Ad" only after loadAd has been called on it during startup.
		assertEquals("Ad", ((AdView) activity.findViewById(R.id.ad_view)).getText().toString());
	}

	@Test
	public void playAllChainsEveryTrackAndWraps() {
		MediaPlayer player = new MediaPlayer();
		// Runs TRACKS.length + 1 times: with six tracks, i = 6 gives 6 % 6 = 0, which proves that
		// completing the last track wraps back to Saxophone.
		for (int i = 0; i <= TRACKS.length; i++) {
			assertTrack(i % TRACKS.length);
			prepare(player);
			// Play All must leave looping off so that each track's completion can advance the
			// chain.
			assertFalse(player.isLooping());
			// Completion is fired directly through the captured listener to simulate the track
			// ending.
			shadowOf(video).getOnCompletionListener().onCompletion(player);
		}
	}

	@Test
	public void rowPlaysThatTrackLoopingAndPlayAllRestartsChain() {
		// Rows 1 to 6 map to tracks 0 to 5; each single-track choice must mark its row checked and
		// turn looping on.
		for (int row = 1; row <= TRACKS.length; row++) {
			click(row);
			assertTrack(row - 1);
			assertEquals(row, list.getCheckedItemPosition());
			MediaPlayer player = new MediaPlayer();
			prepare(player);
			assertTrue(player.isLooping());
		}
		// Clicking row 0 after single-track mode must restart from track 0 with looping off, and
		// completion then advances to track 1.
		click(0);
		assertTrack(0);
		assertEquals(0, list.getCheckedItemPosition());
		MediaPlayer player = new MediaPlayer();
		prepare(player);
		assertFalse(player.isLooping());
		shadowOf(video).getOnCompletionListener().onCompletion(player);
		assertTrack(1);
	}

	@Test
	public void interstitialShowsOnFifthClickAndIsRequestedAgain() {
		// Four clicks show no interstitial and the fifth shows one, which the InterstitialAd used
		// here renders as an "Ad" toast.
		for (int i = 1; i <= 4; i++) {
			click(i);
		}
		assertEquals(0, ShadowToast.shownToastCount());
		click(5);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		// The interstitial path must not raise any alert dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A second round of five clicks must produce a second toast, so the pacing repeats after
		// each show.
		for (int i = 1; i <= 5; i++) {
			click(i);
		}
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void shareButtonOpensChooserWithStoreLink() {
		activity.findViewById(R.id.tv_share).performClick();
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void otherAppsButtonSearchesStore() {
		ArrayList<View> found = new ArrayList<View>();
		// The button is located by its visible text rather than by id; get(0) throws
		// IndexOutOfBoundsException if no view carries that text.
		activity.getWindow().getDecorView().findViewsWithText(found, "OTHER APPS", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=com.appmaker", intent.getDataString());
	}

	@Test
	public void backAsksExitOrShare() {
		// The dialog must stay open and the activity must stay alive until a button is chosen;
		// positive shares, negative exits.
		AlertDialog dialog = pressBack();
		assertEquals("SWEET CHILD O MINE MP3", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Button handling and dismissal go through the main looper, so it is idled before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// A second back press opens a new dialog, and its negative button must finish the
		// activity.
		pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerFollowsLifecycle() {
		AdView banner = activity.findViewById(R.id.ad_view);
		// This AdView disables itself on pause, re-enables on resume and becomes GONE on destroy,
		// so these asserts prove the activity forwards each lifecycle call.
		controller.pause();
		assertFalse(banner.isEnabled());
		controller.resume();
		assertTrue(banner.isEnabled());
		controller.pause().stop().destroy();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void pixelsFromDpsTruncate() {
		assertEquals(22, MainActivity.getPixelsFromDPs(activity, 15));
	}

	private void click(int row) {
		// A null view is passed; position and id are both the row index.
		list.performItemClick(null, row, row);
	}

	private void prepare(MediaPlayer player) {
		// Fires the captured prepared listener and requires the activity to have called start on
		// the video view.
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	private AlertDialog pressBack() {
		// Both down and up are sent so that back handling on either event is exercised; idling
		// then lets the dialog appear.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the most recently created dialog, or null if none appeared.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertTrack(int track) {
		// The video URI must be the package resource URI ending in the raw id number, and the
		// title must name the same track.
		assertEquals("android.resource://com.belredor.sweetchildomine/" + TRACKS[track],
				shadowOf(video).getVideoURIString());
		assertEquals("Title : Sweet Child o mine - " + TITLES[track],
				((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
	}

	private static void assertShareChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share SWEET CHILD O MINE MP3", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the actual send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
