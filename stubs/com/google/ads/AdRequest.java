// Stand-in for the ad service's request (see README): there is no ad server here to ask.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
