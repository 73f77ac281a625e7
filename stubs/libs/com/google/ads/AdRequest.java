// Stand-in for the AdMob SDK's ad request (no registry here serves it).
package com.google.ads;

public class AdRequest {
}
