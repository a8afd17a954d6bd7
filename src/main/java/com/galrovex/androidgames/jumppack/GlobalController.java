package com.galrovex.androidgames.jumppack;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.galrovex.androidgames.jumppack.eventhandler.AccelerometerEvent;
import com.galrovex.androidgames.jumppack.eventhandler.Event;
import com.galrovex.androidgames.jumppack.eventhandler.EventHandler;
import com.galrovex.androidgames.jumppack.eventhandler.KeyEvent;
import com.galrovex.androidgames.math.CGPoint;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The renderer and the game's hub. The world is K_WIDTH by K_HEIGHT with its origin at the lower
 * left; deltaFrame counts the time since the last frame in frames of 1/60 s. Touches, the back key
 * and tilts come from the UI thread and are handed to the screen that shows at the next frame,
 * on the GL thread.
 */
public class GlobalController implements GLSurfaceView.Renderer {
	public static final String LOGTAG = "GlobalController";
	public static final float K_WIDTH = 3.2f;
	public static final float K_HEIGHT = 4.8f;
	/** The scale at which an image's pixels fit the world: 0.005 world units a pixel. */
	public static final float SCALEX = 0.005f;
	public static final float SCALEY = 0.005f;
	public static boolean K_IS_HD;
	public static GlobalController m_Instance;
	
	JumppackActivity jumppackactivity;
	AssetManager assetmanager;
	GLGraphics glGraphics;
	EventHandler eventHandler = new EventHandler();
	ArrayList<MotionEvent> touches = new ArrayList<MotionEvent>();
	CGPoint lastTouch;
	int width, height;
	long lastFrameTime;
	MainMenu mainMenu;
	/** The round that shows, or null while the main menu shows. */
	GameRound round;
	
	public GlobalController(JumppackActivity activity) {
		m_Instance=this;
		jumppackactivity=activity;
		assetmanager=activity.getAssets();
		K_IS_HD=activity.getResources().getDisplayMetrics().widthPixels>=720;
	}
	
	public void touch(MotionEvent event) {
		synchronized(touches) {
			touches.add(MotionEvent.obtain(event));
		}
	}
	public void addEvent(Event event) {
		synchronized(eventHandler) {
			eventHandler.addEvent(event);
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics=new GLGraphics((GL11)gl);
		MTexture.textures.clear();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0.1f, 0.15f, 0.3f, 1.0f);
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.v(LOGTAG, "surface "+w+"x"+h);
		width=w;
		height=h;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, K_WIDTH, 0, K_HEIGHT, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		if(mainMenu==null) {
			mainMenu=new MainMenu();
		}
	}
	@Override
	public void onDrawFrame(GL10 gl) {
		long now=SystemClock.uptimeMillis();
		float deltaFrame=(lastFrameTime==0) ? 1.0f : (now-lastFrameTime)*60.0f/1000.0f;
		lastFrameTime=now;
		handleTouches();
		handleEvents();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if(round!=null) {
			round.render(deltaFrame);
		} else {
			mainMenu.render(deltaFrame);
		}
	}
	
	public void startRound(int map) {
		round=new GameRound(map);
	}
	/** Back to the main menu's buttons, with the gem shop open when store is set. */
	public void endRound(boolean store) {
		round=null;
		mainMenu.returnFromRound(store);
	}
	
	void handleTouches() {
		ArrayList<MotionEvent> pending;
		synchronized(touches) {
			pending=new ArrayList<MotionEvent>(touches);
			touches.clear();
		}
		for(MotionEvent event : pending) {
			CGPoint point=new CGPoint(event.getX()*K_WIDTH/width, (height-event.getY())*K_HEIGHT/height);
			switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if(round!=null) {
					round.touchBegan(point);
				} else {
					mainMenu.touchBegan(point);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(lastTouch!=null && round==null) {
					mainMenu.touchMoved(new CGPoint(point.x-lastTouch.x, point.y-lastTouch.y));
				}
				break;
			case MotionEvent.ACTION_UP:
				MButton.touchEnded(point);
				break;
			}
			lastTouch=point;
			event.recycle();
		}
	}
	void handleEvents() {
		while(true) {
			Event event;
			synchronized(eventHandler) {
				event=eventHandler.popEvent();
			}
			if(event==null) {
				return;
			}
			Log.v(LOGTAG, event.toString());
			if(event instanceof KeyEvent && ((KeyEvent)event).key==KeyEvent.KEY_BACK) {
				if(round!=null) {
					endRound(false);
				} else if(!mainMenu.back()) {
					jumppackactivity.finish();
				}
			} else if(event instanceof AccelerometerEvent && round!=null) {
				round.tilt(((AccelerometerEvent)event).x);
			}
		}
	}
}
