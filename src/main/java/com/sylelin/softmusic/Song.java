/*
 * Holds one song's ID, icon, name and URL as public strings.
 */
package com.sylelin.softmusic;

public class Song {
	public String  sSongID;
	public String  sSongIcon;
	public String  sSongName;
	public String  sSongUrl;
}
