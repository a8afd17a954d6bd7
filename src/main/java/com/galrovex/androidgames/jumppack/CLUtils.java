/*
 * Converts colours between RGB and HSL, all components from 0 to 1, writing into the vector passed
 * in; HSL2RGB derives q and p from lightness and saturation and lets hue2RGB read each channel at
 * a hue a third apart.
 */
package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

/**
 * Colour conversions. Every component runs from 0 to 1: hue in x, saturation in y and lightness
 * in z for HSL.
 */
public class CLUtils {
	public static void RGB2HSL(float r, float g, float b, Vector4 hsl) {
		float max=Math.max(r, Math.max(g, b));
		float min=Math.min(r, Math.min(g, b));
		float d=max-min;
		hsl.z=(max+min)/2;
		if(d==0) {
			hsl.x=0;
			hsl.y=0;
			return;
		}
		hsl.y=(hsl.z>0.5f) ? d/(2-max-min) : d/(max+min);
		float h;
		if(max==r) {
			// The +6 keeps a red-led hue non-negative: r=1, g=0, b=0.5 gives h=5.5, so x is about
			// 0.917.
			h=(g-b)/d+(g<b ? 6 : 0);
		} else if(max==g) {
			h=(b-r)/d+2;
		} else {
			h=(r-g)/d+4;
		}
		hsl.x=h/6;
	}
	public static void HSL2RGB(float h, float s, float l, Vector3 rgb) {
		float q=(l<0.5f) ? l*(1+s) : l+s-l*s;
		float p=2*l-q;
		rgb.x=hue2RGB(p, q, h+1.0f/3);
		rgb.y=hue2RGB(p, q, h);
		rgb.z=hue2RGB(p, q, h-1.0f/3);
	}
	static float hue2RGB(float p, float q, float t) {
		if(t<0) t+=1;
		if(t>1) t-=1;
		if(t<1.0f/6) return p+(q-p)*6*t;
		if(t<0.5f) return q;
		if(t<2.0f/3) return p+(q-p)*(2.0f/3-t)*6;
		return p;
	}
}
