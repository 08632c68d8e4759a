/*
 * Maps integer sample image ids to a drawable resource, a background colour and a primary colour,
 * and lists the sample ids tied to each version below CURRENT_SAMPLE_VERSION. All three lookups
 * share ids 1-6 and Puzzle.TRAINING_PUZZLE, and only the colour methods handle 0.
 */
package fr.welvalia.games.easytaquin.util;

import android.graphics.Color;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.model.Puzzle;

public class SamplesHelper {
	public static final int CURRENT_SAMPLE_VERSION = 5;

	/**
	 * Ids other than 2-6 and TRAINING_PUZZLE, including 1, fall through to the first drawable.
	 */
	public static int getSampleResource(int imageId) {
		int id = R.drawable.sample_1;
		switch (imageId) {
		case 2:
			id = R.drawable.sample_2;
			break;
		case 3:
			id = R.drawable.sample_3;
			break;
		case 4:
			id = R.drawable.sample_4;
			break;
		case 5:
			id = R.drawable.sample_5;
			break;
		case 6:
			id = R.drawable.sample_6;
			break;
		case Puzzle.TRAINING_PUZZLE:
			id = R.drawable.sample_training;
			break;
		}
		return id;
	}
	
	/**
	 * Each version's array is the previous one minus its leading ids: version 0 gives seven ids,
	 * version 2 gives {5, 6, TRAINING_PUZZLE} and version 4 gives only the training id.
	 * CURRENT_SAMPLE_VERSION (5) and any other value, negatives included, give an empty array,
	 * never null.
	 */
	public static int[] getSampleIdsFrom(int version) {
		if (version == 0) {
			return new int[] { 3, 2, 1, 4, 5, 6, Puzzle.TRAINING_PUZZLE };
		} else if (version == 1) {
			return new int[] { 4, 5, 6, Puzzle.TRAINING_PUZZLE };
		} else if (version == 2) {
			return new int[] { 5, 6, Puzzle.TRAINING_PUZZLE };
		} else if (version == 3) {
			return new int[] { 6, Puzzle.TRAINING_PUZZLE };
		} else if (version == 4) {
			return new int[] { Puzzle.TRAINING_PUZZLE };
		} else {
			return new int[]{};
		}
	}
	
	/**
	 * Colours are ARGB ints with an alpha byte of 0xff, so they are fully opaque. An id with no
	 * case falls back to black, the same as id 0.
	 */
	public static int getBackgroundColor(int imageId) {
		switch (imageId) {
		case 0:
			// panel image
			return Color.BLACK;
		case 1:
			return 0xff9e790e;
		case 2:
			return 0xffb58b59;
		case 3:
			return 0xffb78958;
		case 4:
			return 0xff96453c;
		case 5:
			return 0xffd16329;
		case 6:
			return Color.WHITE;
		case Puzzle.TRAINING_PUZZLE:
			return 0xff009900;
		}
		return Color.BLACK;
	}

	/**
	 * An unknown id falls back to white, the same value as id 0.
	 */
	public static int getPrimaryColor(int imageId) {
		switch (imageId) {
		case 0:
			// panel image
			return Color.WHITE;
		case 1:
			return 0xffdfcc7a;
		case 2:
			return 0xff6c3d07;
		case 3:
			return 0xff744b17;
		case 4:
			return 0xfffad4e4;
		case 5:
			return 0xffe6c18c;
		case 6:
			return 0xffef0000;
		case Puzzle.TRAINING_PUZZLE:
			return 0xff00cc00;
		}		
		return Color.WHITE;
	}
}
