// Stand-in for the AdMob SDK's banner sizes (no registry here serves it).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
