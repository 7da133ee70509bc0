package com.selvario.duaas.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArabicUtilitiesTest {

	@Test
	public void lettersTakeTheirContextualFormsAndLamAlefItsLigature() {
		// beh, yeh, teh: initial, medial, final
		assertEquals("\uFE91\uFEF4\uFE96", ArabicUtilities.reshape("\u0628\u064A\u062A"));
		// lam-alef alone, and after a joining beh
		assertEquals("\uFEFB", ArabicUtilities.reshape("\u0644\u0627"));
		assertEquals("\uFE91\uFEFC", ArabicUtilities.reshape("\u0628\u0644\u0627"));
		// Text with no Arabic letters comes back unchanged, including spaces and digits.
		assertEquals("Duaa 1", ArabicUtilities.reshape("Duaa 1"));
	}
}
