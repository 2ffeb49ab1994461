/*
 * Message codes for the player handler, offset from the WM_USER base; e.g. WM_PLAYER_EOF is 0x0400
 * + 10 = 1034.
 */
package com.sylelin.softmusic;

public final class GlobalDef {
	//全局消息
	public static final int WM_USER = 0x0400 ;
	public static final int WM_PLAYER_EOF = WM_USER+10 ;  //播放结束
	public static final int WM_PLAYER_START = WM_USER+11 ;  //播放开始
	public static final int WM_CHANGE_TITLE = WM_USER+12 ;  //改变标题
	public static final int WM_UPDATE_PROGRESS = WM_USER+13 ;  //更新播放进度
	
	public static final int WM_UPDATE_PLAYBUTTON = WM_USER+14 ;  //更新播放按钮
}
