/*
 * Shows a modal list of six gem packs with a close button, drawn over a backdrop only while
 * enabled is true. enabled starts false, and closeAction clears it. render lays out one buy button
 * per pack, and MButtonPerformed turns a press on button i into purchaseGems(i + 1). While open,
 * touch claims nearly every point.
 */
package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

public class MainMenuMoreGemsWidget implements MButton.MButtonDelegate
{
	public static final int K_NUM_OF_GEMS_BUTTONS = 6;

	FXWindowBackdrop backdrop;

	/**
	 * The amounts in render and the buyGems actions must change along with K_NUM_OF_GEMS_BUTTONS.
	 */
	MButton[] buyButton = new MButton[K_NUM_OF_GEMS_BUTTONS];
	MLabel addToCartLabel;
	MSpriteAnimated gemsSprite;
	MFont font;
	
	MButton closeButton;
	
	boolean enabled;
	public MainMenuMoreGemsWidget()
	{
		backdrop = FXWindowBackdrop.init();
		backdrop.setLoc(1.6f, 2.55f);
		backdrop.setSize(1.8f, 2.85f);
		
        closeButton = MButton.initWithName("gui/button_close");
        closeButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        closeButton.setLoc(-0.1f, 4.85f);
        closeButton.setTarget(this);
		
		for (int i=0;i<K_NUM_OF_GEMS_BUTTONS;i++)
		{
			buyButton[i] = MButton.initWithString(null);
			buyButton[i].setScl(0.4f*GlobalController.SCALEX, 0.4f*GlobalController.SCALEY);
			buyButton[i].font.setScl(0.44f*GlobalController.SCALEX, 0.52f*GlobalController.SCALEY);
			buyButton[i].font.setOffset(0.02f,0.02f);
		}
		
		// Targets are assigned per index, so a change to K_NUM_OF_GEMS_BUTTONS needs a matching
		// line here and a branch in MButtonPerformed.
		buyButton[0].setTarget(this);
		buyButton[1].setTarget(this);
		buyButton[2].setTarget(this);
		buyButton[3].setTarget(this);
		buyButton[4].setTarget(this);
		buyButton[5].setTarget(this);
		
		gemsSprite = MSpriteAnimated.initWithName("gui/gems_total");
		gemsSprite.setScl(0.8f*GlobalController.SCALEX, 0.8f*GlobalController.SCALEY);
		
		font = MFont.initWithName("gui/font_regular");
		font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		font.setLoc(1.6f, 2.35f);
		font.setSpace(-0.03f);
		
		addToCartLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_add_to_cart), new CGSize(100, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 13, false);
		
		enabled = false;
	}
	
	public static MainMenuMoreGemsWidget init()
	{
		return new MainMenuMoreGemsWidget();
	}
	public void buyGems1Action()
	{
		// purchaseGems takes the 1-based pack number.
		GlobalController.m_Instance.jumppackactivity.purchaseGems(1);
	}
	public void buyGems2Action()
	{
		GlobalController.m_Instance.jumppackactivity.purchaseGems(2);
	}
	public void buyGems3Action()
	{
		GlobalController.m_Instance.jumppackactivity.purchaseGems(3);
	}
	public void buyGems4Action()
	{
		GlobalController.m_Instance.jumppackactivity.purchaseGems(4);
	}
	public void buyGems5Action()
	{
		GlobalController.m_Instance.jumppackactivity.purchaseGems(5);
	}
	public void buyGems6Action()
	{
		GlobalController.m_Instance.jumppackactivity.purchaseGems(6);
	}
	
	/**
	 * Only clears the flag; render and touch stop acting on their next call.
	 */
	public void closeAction()
	{
		enabled = false;
	}
	
	public void render(float deltaFrame)
	{
		if (!enabled) return;
		
		backdrop.render(deltaFrame);
		
		closeButton.render(deltaFrame);
		
		// One label, sprite and font serve every row: each is moved and drawn again per row.
		for (int i=0;i<K_NUM_OF_GEMS_BUTTONS;i++)
		{
			// Rows step down 0.68 from y 4.4, so the sixth row sits at 1.0.
			buyButton[i].setLoc(1.8f, 4.4f-0.68f*i);
			buyButton[i].render(deltaFrame);
			
			addToCartLabel.setLoc(buyButton[i].loc.x+0.0f,buyButton[i].loc.y-0.3f);
			addToCartLabel.render(deltaFrame);
			
			// Row i shows i + 1 gem icons spaced 0.2 apart from x 0.35, so the sixth row spans x
			// 0.35 to 1.35.
			for (int j=0;j<i+1;j++) 
			{
				gemsSprite.setLoc(0.35f + 0.2f*j, buyButton[i].loc.y - 0.1f);
				gemsSprite.render(deltaFrame);
			}
			
			font.setLoc(0.22f, buyButton[i].loc.y + 0.05f);
			// The printed amounts must stay in the same order as the purchaseGems pack numbers.
			switch(i)
			{
			case 0:
				font.print("+1,000");
				break;
			case 1:
				font.print("+3,000");
				break;
			case 2:
				font.print("+6,500");
				break;
			case 3:
				font.print("+35,000");
				break;
			case 4:
				font.print("+65,000");
				break;
			case 5:
				font.print("+200,000");
				break;
			}
			
		}
	}
	/**
	 * When closed it returns false. While open it returns false only for a point on the close
	 * button and true for every other point, inside a buy button or not.
	 */
	public boolean touch(CGPoint point)
	{
		if (!enabled) return false;
		
		if (closeButton.inrect(point, 1)) return false;
		
		for (int i=0;i<K_NUM_OF_GEMS_BUTTONS;i++)
		{
			if (buyButton[i].inrect(point, 1)) return true;
		}
		return true;
		
	}
	/**
	 * The source is matched by reference; buyButton[i] buys pack i + 1.
	 */
	@Override
	public void MButtonPerformed(Object src)
	{
		if (src == buyButton[0])
		{
			buyGems1Action();
		}
		else if (src == buyButton[1])
		{
			buyGems2Action();
		}
		else if (src == buyButton[2])
		{
			buyGems3Action();
		}
		else if (src == buyButton[3])
		{
			buyGems4Action();
		}
		else if (src == buyButton[4])
		{
			buyGems5Action();
		}
		else if (src == buyButton[5])
		{
			buyGems6Action();
		}
		else if (src == closeButton)
		{
			closeAction();
		}
	}
};
