package com.galrovex.androidgames.jumppack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

/**
 * A fixed text drawn once into a texture of the given size in pixels, in a TrueType font under
 * assets (the name gets ".ttf"), and shown from its top-left corner loc at SCALEX, SCALEY. The
 * text has a dark shadow unless the long form says otherwise.
 */
public class MLabel {
	public enum TextAlignment { center };
	
	MTexture texture;
	CGPoint loc = new CGPoint(0, 0);
	
	public static MLabel initWithString(String text, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		return initWithString(text, dimensions, alignment, fontName, fontSize, true);
	}
	public static MLabel initWithString(String text, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize, boolean shadow) {
		MLabel newObj = new MLabel();
		Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(GlobalController.m_Instance.assetmanager, fontName+".ttf"));
		paint.setTextSize(fontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		Bitmap bitmap=Bitmap.createBitmap((int)dimensions.width, (int)dimensions.height, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		float x=dimensions.width/2;
		float y=(dimensions.height-paint.ascent()-paint.descent())/2;
		if(shadow) {
			paint.setColor(0xc0000000);
			canvas.drawText(text, x+1, y+1, paint);
		}
		paint.setColor(0xffffffff);
		canvas.drawText(text, x, y, paint);
		newObj.texture=MTexture.initWithBitmap(bitmap);
		return newObj;
	}
	public void setLoc(float x, float y) {
		loc.x=x;
		loc.y=y;
	}
	public void render(float deltaFrame) {
		MTexture.draw(texture, loc.x, loc.y, texture.width*GlobalController.SCALEX, texture.height*GlobalController.SCALEY);
	}
}
