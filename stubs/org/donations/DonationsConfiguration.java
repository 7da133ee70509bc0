// Stand-in for the donation library's settings (see README): the catalog the app sets.
package org.donations;

public class DonationsConfiguration {

	public static String[] GOOGLE_CATALOG = new String[] {};
}
