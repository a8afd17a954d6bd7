/*
 * Runs a paged map picker that slides in and out from the right and scrolls one map per arrow
 * press. The constructor builds a button for each map, plus lock overlays for maps 2 and 3 while
 * their store items are locked. render advances the slide animation (c_hiding) and the page-scroll
 * animation (c_scroll, v_scroll), then draws. touch and MButtonPerformed route input to the arrow
 * and map actions. current_map is 1-based, and once a scroll ends, v_scroll equals current_map -
 * 1.
 */
package com.galrovex.androidgames.jumppack;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuMapSelection implements MainMenuUnlockWidget.MainMenuUnlockWidgetDelegate,
		MButton.MButtonDelegate
{
	public interface MainMenuMapSelectionDelegate
	{
		void MainMenuMapSelection(int map);
	};

	public static final int K_NUM_OF_MAPS = 3;

	MainMenuMapSelectionDelegate delegate;

	/**
	 * Index i holds the lock overlay for map i + 1, or null when that map is playable; index 0 is
	 * never filled.
	 */
	MainMenuUnlockWidget[] unlockWidget = new MainMenuUnlockWidget[K_NUM_OF_MAPS];
	MButton[] map_button = new MButton[K_NUM_OF_MAPS];
	
	MButton selectMapButton;
	MButton rightArrow;
	MButton leftArrow;
	MSpriteAnimated pages;
	MLabel[] mapNameLabel = new MLabel[K_NUM_OF_MAPS];
	MLabel selectMapLabel;
	
	int current_map;
	/**
	 * Page position counted in maps: 0 shows the first map, 1 the second.
	 */
	float v_scroll;
	/**
	 * Scroll direction: 1 for right, -1 for left, 0 before any scroll.
	 */
	int side;
	/**
	 * Part of a page still to scroll, falling from 1 to 0.
	 */
	float c_scroll;
	/**
	 * Slide progress counting down from 1 to 0; zero means no slide is running.
	 */
	float c_hiding;
	
	/**
	 * The state the running slide started from, or the settled state when c_hiding is zero; render
	 * flips it when a slide ends.
	 */
	boolean isHidden;
	
	public MainMenuMapSelection(MainMenuMapSelectionDelegate del)
	{
		delegate = del;
		
		SettingsController sc = SettingsController.shared();
		
		for (int i = 0;i<K_NUM_OF_MAPS;i++) 
		{
			map_button[i] = MButton.initWithName("gui/button_map" + (i+1));
			map_button[i].setTarget(this);
			map_button[i].setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			
			// Map 2 is gated by store item 0 and map 3 by store item 27; map 1 never gets an
			// overlay. The tag lets unlockWidget map the callback back to the item.
			if ((i == 1) && (sc.isStoreItemUnlocked(0) == false))
			{
				HashMap<String,String> dict = sc.getStoreItem(0);
				unlockWidget[i] = MainMenuUnlockWidget.initWithIcon(dict.get("icon"));
				unlockWidget[i].price = Integer.parseInt(dict.get("price"));
				unlockWidget[i].tag = i;
				unlockWidget[i].setDescription(dict.get("description"));
				unlockWidget[i].delegate = this;
			}
			
			if ((i == 2) && (sc.isStoreItemUnlocked(27) == false))
			{
				HashMap<String,String> dict = sc.getStoreItem(27);
				unlockWidget[i] = MainMenuUnlockWidget.initWithIcon(dict.get("icon"));
				unlockWidget[i].price = Integer.parseInt(dict.get("price"));
				unlockWidget[i].tag = i;
				unlockWidget[i].setDescription(dict.get("description"));
				unlockWidget[i].delegate = this;
			}
		}
		
		
		leftArrow = MButton.initWithName("gui/arrowLeft");
		leftArrow.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		leftArrow.setLoc(0.05f,2.5f);
		leftArrow.setTarget(this);
		
		rightArrow = MButton.initWithName("gui/arrowRight");
		rightArrow.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		rightArrow.setLoc(2.55f,2.5f);
		rightArrow.setTarget(this);
		
		pages = MSpriteAnimated.initWithName("gui/page");
		pages.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		selectMapLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_select_map), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22);
		selectMapLabel.setLoc(1.04f,4.2f);
		
		mapNameLabel[0] = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_map_industrial), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15);
		mapNameLabel[1] = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_map_jungle), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15);
		mapNameLabel[2] = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_map_a_tower), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15);
		
		selectMapButton = MButton.initWithString(null);
		selectMapButton.setScl(0.7f * GlobalController.SCALEX, 0.7f * GlobalController.SCALEY);
		selectMapButton.setLoc(0.80f,4.6f);
		selectMapButton.setTarget(this);
		
		current_map = 1;
		v_scroll = 0;
		side = 0;
		c_hiding = 0.0f;
		
		// Hidden with c_hiding at 0 makes render draw nothing until show starts a slide.
		isHidden = true;
	};
	public static MainMenuMapSelection init(MainMenuMapSelectionDelegate del)
	{
		return new MainMenuMapSelection(del);
	};

	/**
	 * Tag 1 means store item 0 and tag 2 means item 27. The overlay is removed only when the store
	 * accepts the unlock, so a failed unlock leaves the map locked.
	 */
	@Override
	public void unlockWidget(int widget_tag)
	{
		SettingsController sc = SettingsController.shared();
		int itemid = 0;
		switch(widget_tag)
		{
		case 1:
			itemid = 0;
			break;
		case 2:
			itemid = 27;
			break;
		};
		
		if (sc.unlockStoreItem(itemid))
		{
			unlockWidget[widget_tag] = null; 
		}
	};
	
	public void show()
	{
		SettingsController sc = SettingsController.shared();
		
		// Drops overlays for items unlocked since construction or the last show.
		for (int i=0;i<K_NUM_OF_MAPS;i++)
		{
			if ((i == 1) && (sc.isStoreItemUnlocked(0) == true))
			{
				unlockWidget[i] = null; 
			}
			
			if ((i == 2) && (sc.isStoreItemUnlocked(27) == true))
			{
				unlockWidget[i] = null; 
			}
		}
		
		// an animation still running is reversed
		if (c_hiding > 0.0f)
		{
			if (isHidden) isHidden = false; else isHidden = true;
		}
		// Restarting at 1 makes a reversed slide start from its far end and run its whole length.
		c_hiding = 1.0f;		
	};
	
	/**
	 * Same toggle as show, without refreshing the locks; the slide direction comes from isHidden.
	 */
	public void hide()
	{
		if (c_hiding > 0.0f)
		{
			if (isHidden) isHidden = false; else isHidden = true;
		}
		c_hiding = 1.0f;
	};

	/**
	 * Finishes any running scroll first so v_scroll sits on a whole page, then queues one full
	 * page to the right. current_map changes at once, while v_scroll catches up in render.
	 */
	public void rightArrowAction()
	{
		clearScroll();
		c_scroll = 1.0f;
		side = 1;
		current_map++;
	};
	public void leftArrowAction()
	{
		clearScroll();
		c_scroll = 1.0f;
		side = -1;
		current_map--;
	};
	
	/**
	 * Applies the unscrolled remainder in the last direction at once. Example: side 1, v_scroll
	 * 0.7 and c_scroll 0.3 give v_scroll 1.0.
	 */
	public void clearScroll()
	{
		if (c_scroll > 0.0f)
		{
			if (side > 0.0) v_scroll += c_scroll;
			if (side < 0.0) v_scroll -= c_scroll;
		}
	};
	
	/**
	 * The lock overlay for the 1-based current_map sits at index current_map - 1; a locked map
	 * ignores the press.
	 */
	public void mapAction()
	{
		if (unlockWidget[current_map - 1] != null) return;
		delegate.MainMenuMapSelection(current_map);
	};
	
	public void render(float deltaFrame)
	{	
		if (c_hiding > 0)
		{
			// Shrinks by 8% of the current value per frame unit plus a fixed 0.0005, so it reaches
			// zero in finite time. From 1 at deltaFrame 1 it drops to 0.9195.
			c_hiding -= c_hiding*0.08f* deltaFrame + 0.0005f;
			
			if (c_hiding <= 0)
			{
				if (isHidden) isHidden = false; else isHidden = true;
			}
		}
		
		if ((c_hiding <= 0) && isHidden) return;
		
		// At this rate one page takes about 10 frame units.
		float speed = 0.1f;
		
		if (c_scroll > 0)
		{		
			// scroll
			float vdelta = deltaFrame;
			
			// The last step moves only the remainder. c_scroll 0.05 at deltaFrame 1 gives vdelta
			// 0.5, so v_scroll moves exactly 0.05 and lands on a whole page.
			if (c_scroll < vdelta*speed)
			{
				vdelta = c_scroll / speed;
				c_scroll = 0;
			}
			else
			{
				c_scroll -= vdelta*speed;
			}
			
			if (side > 0) v_scroll += vdelta*speed;
			if (side < 0) v_scroll -= vdelta*speed;
		}		
		
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		// The push/pop pair keeps the slide offset from carrying over to whatever is drawn after
		// this panel.
		gl.glPushMatrix();
		
		// slide in or out horizontally
		if (c_hiding > 0)
		{
			if (isHidden)
			{
				// Sliding in: the offset falls from 3.6 to 0 as c_hiding falls.
				gl.glTranslatef(3.6f*c_hiding, 0, 0);
			}
			else
			{
				// Sliding out: the offset grows from 0 to 3.6.
				gl.glTranslatef(3.6f*(1.0f-c_hiding), 0, 0);
			}
		}
		
		selectMapButton.render(deltaFrame);
		selectMapLabel.render(deltaFrame);
		
		// Each arrow's enabled flag is set here, so it follows current_map as of the last render.
		if (current_map > 1) 
		{
			leftArrow.render(deltaFrame);
			leftArrow.enabled = true;
		}
		else
		{
			leftArrow.enabled = false;
		}
		
		if (current_map < K_NUM_OF_MAPS) 
		{
			rightArrow.render(deltaFrame);
			rightArrow.enabled = true;
		}
		else
		{
			rightArrow.enabled = false;
		}
		
		
		for (int i=0;i<K_NUM_OF_MAPS;i++)
		{
	    	// Maps sit 3.2 apart. At v_scroll 1, map 2 is at x 0.9 and map 1 at -2.3, so the next
	    	// check skips drawing map 1.
	    	map_button[i].setLoc(-3.2f*v_scroll+3.2f*i+0.9f, 2.9f);
	    	
	    	if (map_button[i].loc.x > -0.5)
	    	{
	    	
	    		// locked maps are drawn darkened
	    		if (unlockWidget[i] != null)
	    		{
		    		gl.glColor4f(0.1f,0.1f,0.1f,1.0f);
	    		}
		    	map_button[i].render(deltaFrame);
		    	
		    	mapNameLabel[i].setLoc(map_button[i].loc.x + 0.12f, 1.2f);
		    	mapNameLabel[i].render(deltaFrame);
		    	
		    	if (unlockWidget[i] != null)
		    	{
		    		// White is restored before the overlay is drawn, so only the map art is
		    		// dimmed.
		    		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		    		unlockWidget[i].setLoc(map_button[i].loc.x, map_button[i].loc.y);
		    		unlockWidget[i].render(deltaFrame);
		    	}
	    	}
	    	
	    	// Page dots are 0.22 apart; with three maps they sit at x 1.27, 1.49 and 1.71, and
	    	// frame 1 marks the current map.
	    	pages.setLoc(i*0.22f+1.6f-K_NUM_OF_MAPS*0.11f, 1.0f);
	    	if (i+1 == current_map)
	    	{
	    		pages.setCurrentFrameId(1);
	    	}
	    	else
	    	{
	    		pages.setCurrentFrameId(0);
	    	}
	    	pages.render(deltaFrame);
		}
		
		gl.glPopMatrix();
	};
	
	/**
	 * Returns true when the point falls in a button or in an overlay that accepts it, and false
	 * while a slide or scroll is running.
	 */
	public boolean touch(CGPoint point)
	{
		
		Log.v("MapSelection",c_hiding + ", " + c_scroll);
		
		if ((c_hiding > 0.0f) || (c_scroll > 0.0f))
			return false;
		
		Log.v("MapSelection",c_hiding + ", " + c_scroll);
		
		if (selectMapButton.inrect(point, 1) ||
			leftArrow.inrect(point, 1) ||
			rightArrow.inrect(point, 1)) 
			return true;
		
    	for (int i=0;i<K_NUM_OF_MAPS;i++)
    	{
    		if (c_scroll < 0.2)
    	    		if (((unlockWidget[i] != null) && unlockWidget[i].touch(point)) || map_button[i].inrect(point, 1)) return true;
    	}
    		     		
    	return false;
	};

	/**
	 * Map buttons and the select button both try to play current_map, not the tapped map; the
	 * arrows move one page.
	 */
	@Override
	public void MButtonPerformed(Object src)
	{
    	for (int i=0;i<K_NUM_OF_MAPS;i++)
    	{
    		if (src == map_button[i])
    		{
    			mapAction();
    			return;
    		}
    	}
    	
   	    if (src == selectMapButton) mapAction();
   	    else if (src == leftArrow) leftArrowAction();
   	    else if (src == rightArrow) rightArrowAction();
	};
};
