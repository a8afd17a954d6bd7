/*
 * Hosts the game: onCreate makes GlobalController the GL view's renderer and connects to the store
 * that InAppItems.MARKET picks. UI-thread callbacks for touches, the back key and the
 * accelerometer only queue input on GlobalController, which reads it on the GL thread each frame.
 * Purchases leave through purchaseGems and return to purchaseReceived, which banks gems in
 * SettingsController.
 */
package com.galrovex.androidgames.jumppack;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.galrovex.androidgames.jumppack.eventhandler.AccelerometerEvent;
import com.galrovex.androidgames.jumppack.eventhandler.KeyEvent;
import com.galrovex.billing.BillingService;
import com.galrovex.billing.InAppItems;
import com.galrovex.billing.JumppackAmazonPurchaseObserver;
import com.galrovex.billing.JumppackPurchaseObserver;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The start: builds GlobalController and the GL view, sets up the store that InAppItems.MARKET
 * names, and passes touches, the back key and the accelerometer on to the game.
 */
public class JumppackActivity extends Activity implements SensorEventListener {
	public static final String LOGTAG = "JumppackActivity";
	
	public volatile boolean mBillingSupported;
	volatile String currentUser;
	GlobalController globalController;
	GLSurfaceView glSurfaceView;
	SensorManager sensorManager;
	BillingService billingService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built first: its constructor sets GlobalController.m_Instance, which the rendering code
		// reads, and reads the assets and the screen width.
		globalController=new GlobalController(this);
		glSurfaceView=new GLSurfaceView(this);
		glSurfaceView.setRenderer(globalController);
		setContentView(glSurfaceView);
		sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
		
		// With the GOOGLEPLAY market the billing service gets a purchase observer and a
		// billing-support check; otherwise the Amazon purchasing manager gets its observer and a
		// data request for every store item id.
		if(InAppItems.MARKET==InAppItems.GOOGLEPLAY) {
			billingService=new BillingService();
			billingService.register(new JumppackPurchaseObserver(this, new Handler()));
			billingService.checkBillingSupported();
		} else {
			PurchasingManager.registerObserver(new JumppackAmazonPurchaseObserver(this));
			PurchasingManager.initiateItemDataRequest(new HashSet<String>(Arrays.asList(InAppItems.storeItemIds)));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		glSurfaceView.onResume();
		// The accelerometer is listened to only between onResume and onPause, at the game rate,
		// and the GL thread is paused and resumed in step.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	@Override
	protected void onPause() {
		super.onPause();
		glSurfaceView.onPause();
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// GlobalController keeps a copy of the event, and returning true claims every touch for
		// the game.
		globalController.touch(event);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back is queued as an event instead of finishing the activity; GlobalController then ends
		// a round, steps the menu back, or finishes at the main buttons.
		if(keyCode==android.view.KeyEvent.KEYCODE_BACK) {
			KeyEvent back=new KeyEvent();
			back.key=KeyEvent.KEY_BACK;
			globalController.addEvent(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		AccelerometerEvent tilt=new AccelerometerEvent();
		// All three axes are queued, though GlobalController passes only x on, as a sideways tilt.
		tilt.x=event.values[0];
		tilt.y=event.values[1];
		tilt.z=event.values[2];
		globalController.addEvent(tilt);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	public void setCurrentUser(String user) {
		currentUser=user;
	}
	public String getCurrentUser() {
		return currentUser;
	}
	
	/** Buys gem pack n, from 1 to 6, on the store that InAppItems.MARKET names. */
	public void purchaseGems(int n) {
		// Packs count from 1 here and from 0 in InAppItems: pack 1 is item 0.
		String sku=InAppItems.getItemId(n-1);
		Log.v(LOGTAG, "purchase "+sku+" billing supported: "+mBillingSupported);
		if(!mBillingSupported) {
			// A Toast has to be shown on the UI thread, so it is posted there from whichever
			// thread calls.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(JumppackActivity.this, R.string.purchases_unavailable, Toast.LENGTH_SHORT).show();
				}
			});
		} else if(InAppItems.MARKET==InAppItems.GOOGLEPLAY) {
			billingService.requestPurchase(sku, null);
		} else {
			PurchasingManager.initiatePurchaseRequest(sku);
		}
	}
	/** A store's answer: a paid one banks the pack's gems. Called from the stores' threads. */
	public void purchaseReceived(boolean success, String sku) {
		Log.v(LOGTAG, "purchase received: "+success+" "+sku);
		if(success) {
			SettingsController.shared().addGems(InAppItems.getGemsFromId(sku));
		}
	}
	
	String scoresText() {
		SettingsController sc=SettingsController.shared();
		return getString(R.string.share_scores, sc.altitude, sc.gems, sc.altitude_top, sc.gems_top);
	}
	void shareScores(boolean withSubject) {
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Only the email path adds a subject; the two post methods send the text alone.
		if(withSubject) {
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
		}
		intent.putExtra(Intent.EXTRA_TEXT, scoresText());
		Log.v(LOGTAG, "share: "+intent.getStringExtra(Intent.EXTRA_TEXT));
		startActivity(Intent.createChooser(intent, null));
	}
	public void emailScores() {
		shareScores(true);
	}
	public void twitterPost() {
		shareScores(false);
	}
	public void facebookPost() {
		shareScores(false);
	}
	/** The store's page of the maker's other games. */
	public void showMoreView() {
		// The store page scheme follows the same market choice as billing.
		String page=(InAppItems.MARKET==InAppItems.GOOGLEPLAY) ? "market://search?q=pub:Galrovex" : "amzn://apps/android?s=Galrovex";
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), null));
	}
}
