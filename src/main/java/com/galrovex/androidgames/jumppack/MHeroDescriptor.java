package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.Vector3;

/**
 * A hero's looks: the dressing chosen for each body part and the colours of the chest and legs,
 * RGB from 0 to 1.
 */
public class MHeroDescriptor {
	public enum DressingBodypart { DressingBodypartHead, DressingBodypartChest, DressingBodypartLegs };
	
	Vector3 chestColor = new Vector3(0.8f, 0.2f, 0.2f);
	Vector3 legsColor = new Vector3(0.2f, 0.3f, 0.8f);
	int[] dressing = new int[DressingBodypart.values().length];
	
	/** The colour of a coloured part (chest or legs), null for the others. */
	Vector3 getColor(DressingBodypart part) {
		return (part==DressingBodypart.DressingBodypartChest) ? chestColor
				: (part==DressingBodypart.DressingBodypartLegs) ? legsColor : null;
	}
}
