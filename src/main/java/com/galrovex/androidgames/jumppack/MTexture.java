package com.galrovex.androidgames.jumppack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A GL texture with its pixel size. Art is loaded once for each asset name and shared; a null
 * texture draws a plain quad in the current colour.
 */
public class MTexture {
	public static final String LOGTAG = "MTexture";
	static HashMap<String, MTexture> textures = new HashMap<String, MTexture>();
	static FloatBuffer vertices = floatBuffer(8);
	static FloatBuffer texcoords = (FloatBuffer)floatBuffer(8).put(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 }).flip();
	
	int id;
	int width;
	int height;
	
	/**
	 * Loads the asset once; a name without an extension gets ".png". Answers null when there is no
	 * such asset.
	 */
	public static MTexture initWithName(String name) {
		if(name.indexOf('.')<0) {
			name=name+".png";
		}
		MTexture texture=textures.get(name);
		if(texture==null && !textures.containsKey(name)) {
			try (InputStream in=GlobalController.m_Instance.assetmanager.open(name)) {
				texture=initWithBitmap(BitmapFactory.decodeStream(in));
				Log.v(LOGTAG, "loaded "+name+" "+texture.width+"x"+texture.height);
			} catch(IOException e) {
				texture=null;
			}
			textures.put(name, texture);
		}
		return texture;
	}
	public static MTexture initWithBitmap(Bitmap bitmap) {
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		MTexture texture=new MTexture();
		int[] ids=new int[1];
		gl.glGenTextures(1, ids, 0);
		texture.id=ids[0];
		texture.width=bitmap.getWidth();
		texture.height=bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return texture;
	}
	static FloatBuffer floatBuffer(int size) {
		return ByteBuffer.allocateDirect(size*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
	
	/**
	 * Draws a quad from its top-left corner (x, y), w to the right and h down; a negative w or h
	 * mirrors it.
	 */
	public static void draw(MTexture texture, float x, float y, float w, float h) {
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		vertices.clear();
		vertices.put(x).put(y-h).put(x+w).put(y-h).put(x).put(y).put(x+w).put(y);
		vertices.flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		if(texture!=null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoords);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
