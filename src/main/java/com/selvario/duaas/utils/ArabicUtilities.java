package com.selvario.duaas.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Shapes Arabic for views that don't: each letter takes its contextual presentation form and
 * lam-alef becomes its ligature
 */
public class ArabicUtilities {

	/**
	 * One shaper for all calls; it only turns letters into their presentation forms.
	 */
	private static final ArabicShaping SHAPING = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);

	public static String reshape(String text) {
		try {
			return SHAPING.shape(text);
		} catch (ArabicShapingException e) {
			// Text that can't be shaped is shown as it is, and nothing is thrown.
			return text;
		}
	}

}
