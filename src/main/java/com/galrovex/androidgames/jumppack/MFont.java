package com.galrovex.androidgames.jumppack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.galrovex.androidgames.math.CGPoint;

import java.util.HashMap;

/**
 * Prints strings glyph by glyph from a TrueType font under assets (the name gets ".ttf"). Each
 * glyph becomes a texture of K_GLYPH_SIZE pixels high the first time it is printed. loc plus
 * offset is the top of the line: its left end, or its right end with MFontAlignRight. space is
 * added between glyphs, in world units.
 */
public class MFont {
	public static final float K_GLYPH_SIZE = 32.0f;
	public enum MFontAlign { MFontAlignLeft, MFontAlignRight };
	
	Paint paint;
	HashMap<Character, MTexture> glyphs = new HashMap<Character, MTexture>();
	CGPoint loc = new CGPoint(0, 0);
	CGPoint scl = new CGPoint(1, 1);
	CGPoint offset = new CGPoint(0, 0);
	float space;
	
	public static MFont initWithName(String name) {
		MFont newObj = new MFont();
		newObj.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		newObj.paint.setTypeface(Typeface.createFromAsset(GlobalController.m_Instance.assetmanager, name+".ttf"));
		newObj.paint.setTextSize(K_GLYPH_SIZE);
		newObj.paint.setColor(0xffffffff);
		return newObj;
	}
	public void setScl(float x, float y) {
		scl.x=x;
		scl.y=y;
	}
	public void setLoc(float x, float y) {
		loc.x=x;
		loc.y=y;
	}
	public void setOffset(float x, float y) {
		offset.x=x;
		offset.y=y;
	}
	public void setSpace(float s) {
		space=s;
	}
	MTexture glyph(char c) {
		MTexture texture=glyphs.get(c);
		if(texture==null) {
			Paint.FontMetrics metrics=paint.getFontMetrics();
			int width=Math.max(1, (int)Math.ceil(paint.measureText(String.valueOf(c))));
			Bitmap bitmap=Bitmap.createBitmap(width, (int)K_GLYPH_SIZE, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(String.valueOf(c), 0, -metrics.ascent, paint);
			texture=MTexture.initWithBitmap(bitmap);
			glyphs.put(c, texture);
		}
		return texture;
	}
	public void print(String text) {
		print(text, MFontAlign.MFontAlignLeft);
	}
	public void print(String text, MFontAlign align) {
		float width=0;
		for(int i=0;i<text.length();i++) {
			width+=glyph(text.charAt(i)).width*scl.x+space;
		}
		float x=loc.x+offset.x-(align==MFontAlign.MFontAlignRight ? width : 0);
		for(int i=0;i<text.length();i++) {
			MTexture texture=glyph(text.charAt(i));
			MTexture.draw(texture, x, loc.y+offset.y, texture.width*scl.x, texture.height*scl.y);
			x+=texture.width*scl.x+space;
		}
	}
}
