/*
 * Plays a fixed set of bundled instrumental videos in a VideoView picked from a list, and shows
 * banner and interstitial ads and an exit-or-share dialog. onCreate starts chained "play all" mode
 * at the first track. List clicks go through onItemClick to playTrack, which maps position 0 back
 * to playAll and positions 1–6 to single looping tracks. playAll and playTrack share the
 * VideoView, one lazily built MediaController and the title label. playAll keeps nomorJudul2 as
 * the next track, so each completion advances 1→2→…→6→1; listClick and cacahKlik steer when the
 * interstitial and dialog appear.
 */
package com.belredor.sweetchildomine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity implements OnItemClickListener{

	private TextView tv_message;
	private VideoView myVideoView1;
	/**
	 * Start offset used by both prepared listeners; it is never reassigned in this class, so it
	 * stays 0 and each prepared video starts playing instead of pausing.
	 */
	private int positionVideo = 0;
	private MediaController mediaControls1;
	private Handler handler = new Handler();
	float posisiX = 0;
	private LinearLayout layoutInduk;
	private Drawable[] backgrounds = new Drawable[3];
	private Animation animSlide;
	private Button tv_share;
	private String judulSaxo2;
	/**
	 * Track that playAll's completion listener plays next; each playAll case sets it to the
	 * following track, and case 6 wraps back to 1.
	 */
	private int nomorJudul2;
	/**
	 * Row order must match playTrack's switch: row 0 means play all and row n (1–6) plays case n.
	 */
	String[] values = new String[] { "Play All", "1. Saxophone",
			"2. Violin 1", "3. Piano","4. Violin 2","5. Piano midi","6. Fingerstyle"};
	ListView lv;
	int timeInterval = 2000;
	private String judulSaxo;
	private int nomorJudul;
	private int widthLayar;
	private TextView tvCLicked;
	ArrayList<ArrayList<Integer>> colors = new ArrayList<ArrayList<Integer>>();
	ArrayList<Integer> color = new ArrayList<Integer>();
	private static int previousSelectedPosition = -1;
	private InterstitialAd mInterstitialAd;
	/**
	 * True when the last user action was a list click, false after Back; onAdClosed reads it to
	 * decide whether to show the exit dialog.
	 */
	private boolean listClick;
	private AdView mAdView;
	/**
	 * List clicks since the last reset, from 0 to 5; onItemClick shows the interstitial on the
	 * fifth.
	 */
	private int cacahKlik;
	private AdView mAdView2,mAdView3;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		nomorJudul = 0;
		// The interstitial is loaded right away so it can be ready by the fifth list click, and
		// each close triggers a reload.
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		if (!mInterstitialAd.isLoaded()) {
			requestNewInterstitial();
		}
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
				if(!listClick){
					showDialogFinish();
				}
			}
		});
		
		// Look up the AdView as a resource and load a request.
		mAdView = this.findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build(); 
		mAdView.loadAd(adRequest);

		
		tv_message = findViewById(R.id.tv_message);
		myVideoView1 = findViewById(R.id.video_view1);
		// playAll writes to tv_message, so it must run after tv_message and the video view are
		// looked up or it would hit null fields.
		nomorJudul = 1;
		playAll(nomorJudul);
		tv_message.setText("Title : Sweet Child o mine - Saxophone");

		lv = findViewById(R.id.listView1);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_row, R.id.textView1, values));
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checks row 0 so the list shows "Play All" as selected, matching the playback just
		// started.
		lv.setItemChecked(0, true);
		lv.setOnItemClickListener(this);
		lv.setDivider(null);	
		tv_share = findViewById(R.id.tv_share);
		cacahKlik = 0;
		
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		// Example: a click on row 3 plays the Piano track on loop; a click on row 0 restarts the
		// chain from track 1.
		lv.setItemChecked(position, true);
		nomorJudul = position;
		playTrack(nomorJudul);
		listClick = true;
		
		// Show the interstitial on every fifth click
		cacahKlik ++;
		if (mInterstitialAd.isLoaded()) {
			// If the ad is not loaded on the fifth click, nothing is shown but the count still
			// resets below, so the next chance is the tenth click.
			if(cacahKlik == 5){
				mInterstitialAd.show();
			}
		}		
		if(cacahKlik >= 5){
			cacahKlik = 0 ;
		}
	}
	
	
	/**
	 * Converts density-independent pixels to pixels for this screen and truncates; for example, 10
	 * dp at density 2.0 gives 20 px.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps) {
		Resources r = activity.getResources();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				dps, r.getDisplayMetrics());
	}
	
	/**
	 * Takes a View so it can act as a click handler; it sends the same text and chooser as share2.
	 */
	public void share(View view){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.appmaker.sweetchildomine");

		this.startActivity(Intent.createChooser(sendIntent,"Share SWEET CHILD O MINE MP3"));
	}
	
	public void otherApps(View v){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=com.appmaker"));
		startActivity(i);
	}
	
	/**
	 * Each call builds a fresh request; it runs at startup and again after every close, so a shown
	 * ad is replaced by a new one.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}	
	
	public void playTrack(int id) {
		// Row 0 is mapped to the chain rather than a single track, and nomorJudul is reset to 1 to
		// start from the first video.
		if (id == 0) {
			nomorJudul = 1;
			playAll(nomorJudul);
		} else {
			// A single controller is created lazily and shared by playTrack and playAll.
			if (mediaControls1 == null) {
				mediaControls1 = new MediaController(this);
			}
			// Any exception while attaching the controller or setting the URI is caught and
			// ignored, and the focus and prepared-listener setup below still run.
			try {
				mediaControls1.setAnchorView(myVideoView1);
				myVideoView1.setMediaController(mediaControls1);
				// An id outside 1–6 matches no case, so the previous video and title stay in
				// place.
				switch (id) {
				case 1:
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.sc_instrumen));
					tv_message.setText("Title : Sweet Child o mine - Saxophone");
					break;
				case 2:
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.violin));
					tv_message.setText("Title : Sweet Child o mine - Violin 1");
					break;
				case 3:
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.piano));
					tv_message.setText("Title : Sweet Child o mine - Piano");
					break;
				case 4:
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.violin2));
					tv_message.setText("Title : Sweet Child o mine - Violin 2");
					break;
				case 5:
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.piano2));
					tv_message.setText("Title : Sweet Child o mine - Piano midi");
					break;
				case 6:
					myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.st_2));
					tv_message.setText("Title : Sweet Child o mine - Fingerstyle");
					break;
				}
			} catch (Exception e) {
				
			}
			
			myVideoView1.requestFocus();
			// Replaces any prepared listener left by playAll; looping keeps one chosen track
			// repeating until the user picks another.
			myVideoView1.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.setLooping(true);
					myVideoView1.seekTo(positionVideo);
					if (positionVideo == 0) {
						myVideoView1.start();
					} else {
						myVideoView1.pause();
					}
				}
			});
		}
		
	}

	/**
	 * Handles ids 1–6; each case records the next id in nomorJudul2 before loading, so the
	 * completion listener knows where to continue.
	 */
	public void playAll(int id) {
		if (mediaControls1 == null) {
			mediaControls1 = new MediaController(this);
		}
		try {
			mediaControls1.setAnchorView(myVideoView1);
			myVideoView1.setMediaController(mediaControls1);
			switch (id) {
			case 1:
				nomorJudul2 = 2;
				myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.sc_instrumen));
				tv_message.setText("Title : Sweet Child o mine - Saxophone");
				break;
			case 2:
				nomorJudul2 = 3;
				myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.violin));
				tv_message.setText("Title : Sweet Child o mine - Violin 1");
				break;
			case 3:
				nomorJudul2 = 4;
				myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.piano));
				tv_message.setText("Title : Sweet Child o mine - Piano");
				break;
			case 4:
				nomorJudul2 = 5;
				myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.violin2));
				tv_message.setText("Title : Sweet Child o mine - Violin 2");
				break;
			case 5:
				nomorJudul2 = 6;
				myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.piano2));
				tv_message.setText("Title : Sweet Child o mine - Piano midi");
				break;
			case 6:
				nomorJudul2 = 1;
				myVideoView1.setVideoURI(Uri.parse("android.resource://"+ getPackageName() + "/"+ R.raw.st_2));
				tv_message.setText("Title : Sweet Child o mine - Fingerstyle");
				break;
			}
		} catch (Exception e) {
			
		}
		
		myVideoView1.requestFocus();
		myVideoView1.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Looping is not set here, so completion fires and the chain advances. playTrack
				// sets looping instead, so a single chosen track repeats and never chains.
				myVideoView1.seekTo(positionVideo);
				if (positionVideo == 0) {
					myVideoView1.start();
				} else {
					myVideoView1.pause();
				}
				// When a track ends, continue with the next one in the list
				myVideoView1.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						playAll(nomorJudul2);
					}
				});
			}
		});
	}
	
	@Override
	public void onPause() {
		// The banner is paused before super.onPause and destroyed before super.onDestroy, and it
		// is resumed after super.onResume.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity does not close by default; the
		// dialog decides between exit and share.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Clearing the flag means that if an interstitial closes later, onAdClosed will show
			// the exit dialog again.
			listClick = false;
			showDialogFinish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showDialogFinish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this , R.style.AlertDialogStyle);

		// set title dialog
		builder.setTitle("SWEET CHILD O MINE MP3");

		// set message dialog
		builder.setMessage("Do you want to EXIT or SHARE ?");
		// Being cancelable lets Back or a tap outside dismiss the dialog and keep the activity
		// running.
		builder.setCancelable(true);

		builder.setPositiveButton("SHARE", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The dialog is dismissed before the share chooser opens, so it is not shown again
				// when the user returns.
				dialog.cancel();
				share2();
			}
		});

		builder.setNegativeButton("EXIT", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// EXIT finishes the activity, and onDestroy then destroys the banner ad.
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void share2(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.appmaker.sweetchildomine");

		this.startActivity(Intent.createChooser(sendIntent,"Share SWEET CHILD O MINE MP3"));
	}

}
