// Stand-in for the ad service's Ad type (see README): ads are not served here.
package com.google.ads;

public interface Ad {
}
