/*
 * Stand-in for the ad mediation SDK's extra config: the banner's colours, as hex digits without '#'.
 */
package com.adsmogo.model.obj;

public class Extra {
	public String bgColor;
	public String textColor;
}
