package com.galrovex.androidgames.jumppack;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.galrovex.androidgames.device.DeviceGL;
import com.galrovex.billing.BillingService;
import com.galrovex.billing.Consts;
import com.galrovex.billing.InAppItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

/**
 * The start: does the Android host's part and no more. It launches JumppackActivity under
 * Robolectric, hands the renderer the GL stand-in as the GL thread would (surface created, surface
 * changed to the view's size, a frame each 1/60 s with the main looper run in between), plays the
 * input file named by -Dinput (lines "tap X Y", "drag X1 Y1 X2 Y2" in screen pixels, "tilt X",
 * "back", "wait N") and prints the game's log. With no file it draws one second of frames.
 * -Dmarket=amazon starts it on the Amazon store. The tests play the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class JumppackLauncher {
	JumppackActivity activity;
	GL11 gl = DeviceGL.create();
	int frame;
	
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		if ("amazon".equals(System.getProperty("market"))) {
			InAppItems.MARKET = InAppItems.AMAZONSTORE;
		}
		start();
		String input = System.getProperty("input", "");
		if (input.isEmpty()) {
			frames(60);
			return;
		}
		for (String line : Files.readAllLines(Paths.get(input))) {
			String[] word = line.trim().split("\\s+");
			System.out.println("> " + line);
			switch (word[0]) {
			case "tap": tap(f(word[1]), f(word[2])); break;
			case "drag": drag(f(word[1]), f(word[2]), f(word[3]), f(word[4])); break;
			case "tilt": tilt(f(word[1])); break;
			case "back": back(); break;
			case "wait": frames(Integer.parseInt(word[1])); break;
			}
			if (activity.isFinishing()) {
				System.out.println("the game has closed");
				return;
			}
		}
	}
	static float f(String word) {
		return Float.parseFloat(word);
	}
	
	/** What a new process starts with: the game's and the store stand-ins' statics as loaded. */
	static void newProcess() {
		SettingsController.settingsController = null;
		GameLevelController.gameLevelController = null;
		MButton.pressed = null;
		InAppItems.MARKET = InAppItems.GOOGLEPLAY;
		BillingService.requestAnswer = Consts.ResponseCode.RESULT_OK;
		BillingService.purchaseAnswer = Consts.PurchaseState.CANCELED;
		PurchasingManager.purchaseAnswer = PurchaseResponse.PurchaseRequestStatus.FAILED;
	}
	/** Starts the activity and its surface, and draws the first frame. */
	JumppackActivity start() {
		activity = Robolectric.buildActivity(JumppackActivity.class).setup().get();
		activity.globalController.onSurfaceCreated(gl, null);
		activity.globalController.onSurfaceChanged(gl, activity.glSurfaceView.getWidth(), activity.glSurfaceView.getHeight());
		frames(1);
		return activity;
	}
	/** Runs the main looper for 1/60 s, then draws a frame; n times. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame++;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame * 1000L / 60 - (frame - 1) * 1000L / 60));
			activity.globalController.onDrawFrame(gl);
		}
	}
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}
	/** Taps the world point (x, y). */
	void tapWorld(float x, float y) {
		tap(px(x), py(y));
	}
	/** Taps the middle of a button where it was last drawn. */
	void press(MButton button) {
		tapWorld(button.loc.x + button.sprite.getWidth() / 2, button.loc.y - button.sprite.getHeight() / 2);
	}
	void dragWorld(float x1, float y1, float x2, float y2) {
		drag(px(x1), py(y1), px(x2), py(y2));
	}
	float px(float x) {
		return x * activity.globalController.width / GlobalController.K_WIDTH;
	}
	float py(float y) {
		return activity.globalController.height * (1 - y / GlobalController.K_HEIGHT);
	}
	void tilt(float x) {
		activity.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		frames(1);
	}
	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}
}
