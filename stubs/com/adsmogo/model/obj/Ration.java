/*
 * Stand-in for the ad mediation SDK's ration: one network's share of the requests, with its key.
 */
package com.adsmogo.model.obj;

public class Ration {
	public String key;
	public boolean testmodel;
}
