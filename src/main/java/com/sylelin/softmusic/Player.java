/*
 * Wraps one MediaPlayer and reports the end of playback as a WM_PLAYER_EOF message to the handler
 * given at construction. SetFilePath stores the source and prepares it synchronously to read its
 * duration. Start resets the player and prepares that same source again before playing, seeking to
 * the position saved by Pause if asked. Resume calls start() on the current player without
 * preparing it, which MediaPlayer accepts after pause but not after stop.
 */
package com.sylelin.softmusic;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

public class Player {
	private final static String TAG = "Player";
	
	public MediaPlayer m_MediaPlayer = null;  //Engine
	public boolean m_bPaused ;
	int m_songOffset ;
	String m_sSourceURL ;  //source URL fot play

	Handler m_MessageHandler ;

	int m_nWorkID ;  //工作ID
	int m_nSourceTag ;  //用户标志
	int m_nTotalTime ;  //播放总时长 单位毫秒
	int m_nCurrentTime ;

	int m_nSourceMaxSize ;  //源文件大小
	
	boolean m_bComplexPlayer ;
	public int pausePosition = 0;
	
	public Player(Handler handler) 
	{
		m_MessageHandler = handler ;
		
		m_sSourceURL = "" ;		
		m_nTotalTime = 0 ;
		m_nCurrentTime = 0 ;
		m_songOffset = 0;
		
		m_bPaused = false ;
	
		if(m_MediaPlayer == null){
			m_MediaPlayer = new MediaPlayer();
		}
		
	}

	//设置文件路径 URL 或者 本地路径
	public boolean SetFilePath( String sFilePath )
	{
		m_sSourceURL = sFilePath;
		m_MediaPlayer.reset();
		try {
			m_MediaPlayer.setDataSource(m_sSourceURL);
			// prepare() blocks until the source is ready, so with a network URL this call waits on
			// the network; getDuration returns milliseconds.
			m_MediaPlayer.prepare();
			
			m_nTotalTime = m_MediaPlayer.getDuration(); 
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	// 开始 断点续播
	public void Start( boolean bResume )
	{
		try{
			m_MediaPlayer.reset();
			m_MediaPlayer.setDataSource( m_sSourceURL);
			m_MediaPlayer.prepare();
			m_MediaPlayer.start();
			// Seeks only when resuming with a saved position, e.g. pausePosition 42000 restarts at
			// 42 s. With bResume false, playback starts from 0 and pausePosition is left
			// unchanged.
			if(bResume && pausePosition>0 ){
				m_MediaPlayer.seekTo( pausePosition );
			}
			m_bPaused = false ;
			m_nTotalTime = m_MediaPlayer.getDuration(); 
			System.out.println("m_nTotalTime = " + m_nTotalTime);
			m_MediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The m_bPaused check suppresses the EOF message if Pause has been called
					// since the last Start or Resume.
					if(!m_bPaused){
						m_MessageHandler.sendMessage(m_MessageHandler.obtainMessage( GlobalDef.WM_PLAYER_EOF ) );
					}					
				}
			});
			m_MediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public void Stop( )
	{
		if ( m_MediaPlayer.isPlaying() )
			m_MediaPlayer.stop( ) ;	
	}
	
	public void Resume( )
	{
		m_MediaPlayer.start();	
		m_bPaused = false ;
	}

	public void Pause( )
	{
		if ( m_MediaPlayer.isPlaying() ){
			try{
				pausePosition = m_MediaPlayer.getCurrentPosition();
				m_bPaused = true;
				m_MediaPlayer.pause();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

	public int getCurrnetTime( ){
		return m_MediaPlayer.getCurrentPosition() ;
	}

	public int getTotalTime( ){
		return m_nTotalTime ;
	}
	
	public boolean isPlaying(){
		return m_MediaPlayer.isPlaying();
	}

};
