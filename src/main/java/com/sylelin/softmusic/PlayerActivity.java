/*
 * Plays a list of songs passed in through the intent extras, one at a time, through a Player whose
 * blocking work runs on a background HandlerThread. The buttons, and WM_PLAYER_EOF messages
 * arriving on the work handler, change the shared index, name and URL under the activity's lock,
 * then queue WM_PLAYER_START. That message stops any current song, loads the URL and posts the
 * play-button state to uiHandler on the main thread. A one-second Timer reads the position and
 * posts progress to uiHandler, which redraws the seek bar and both time labels. Return and back
 * cancel the timer, stop the player and finish; onDestroy quits the work thread.
 */
package com.sylelin.softmusic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends Activity{
	
	TextView 	m_vSongNameView;
	ImageButton m_btnPlayPause;
	ImageButton m_btnPrev;
	ImageButton m_btnNext;
	ImageButton m_btnReturn;
	SeekBar		m_sbPlayerProgress;
	TextView    m_tvCurrentTime;
	TextView	m_tvLeftTime;
	ImageView   m_vBackImage;
	
	/**
	 * The ID, name and URL lists run in parallel: the same position in each describes one song,
	 * selected by m_nCurrentIndex.
	 */
	private ArrayList<String>      m_SongIDList;
	private ArrayList<String>      m_SongNameList;
	private ArrayList<String>      m_SongUrlList;
	/**
	 * Drawable resource IDs for the backgrounds, filled by InitBackImageList, with five entries to
	 * match the random picks of 0 to 4.
	 */
	private ArrayList<Integer>     m_BackImageList;
	
	private int       m_nTotalIndex = 0;
	/**
	 * Written on the UI thread by prev/next and on the work thread after a song ends, so changes
	 * are made inside synchronized blocks on the activity.
	 */
	private int       m_nCurrentIndex = 0;
	private String	  m_CurrentSongName;
	private String	  m_CurrentSongUrl;
	
	/**
	 * Both values are treated as milliseconds by the time labels, which divide by 1000 to get
	 * seconds.
	 */
	private int       m_nTotalTime = 0;
	private int       m_nCurrentTime = 0;
	
	private Player    m_Mp3Player;
	
	private HandlerThread m_WorkThread;
	private Handler		  m_WorkHandler;
	
    private Timer  m_PlayerTimer;
    /**
     * Null means the timer has already been cancelled; return, back and onDestroy check this so
     * the cancel happens only once.
     */
    private TimerTask m_PlayerTimerTask = null;
	
		
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.player);
        
        m_vSongNameView = (TextView     )findViewById(R.id.textViewSongName);
        m_btnPlayPause  = (ImageButton  )findViewById(R.id.imageButtonPlayPause);
        m_btnPrev       = (ImageButton  )findViewById(R.id.imageButtonPrev);
        m_btnNext       = (ImageButton  )findViewById(R.id.imageButtonNext);
        m_btnReturn     = (ImageButton  )findViewById(R.id.imageButtonReturn);
        m_sbPlayerProgress   = (SeekBar	)findViewById(R.id.seekBarPlayerProgress);
        m_tvCurrentTime = (TextView     )findViewById(R.id.textViewPlayerTime);
        m_tvLeftTime    = (TextView     )findViewById(R.id.textViewLeftTime);
        m_vBackImage    = (ImageView    )findViewById(R.id.imageView_backImage);
        
        m_sbPlayerProgress.setOnSeekBarChangeListener(sbListener);
        
        Bundle bundle = this.getIntent().getExtras();
		m_SongIDList   = bundle.getStringArrayList("IDList");
		m_SongNameList = bundle.getStringArrayList("NameList");
		m_SongUrlList  = bundle.getStringArrayList("UrlList");
		// The default is used only when the extras have no Index entry; the get calls below throw
		// if the index is outside the name or URL list.
		m_nCurrentIndex  = bundle.getInt("Index",1);
		
		m_CurrentSongName = m_SongNameList.get(m_nCurrentIndex);
		m_CurrentSongUrl  = m_SongUrlList.get(m_nCurrentIndex);
		
		// Prev/next wrap around using this count, so the name and URL lists must have at least as
		// many entries as the ID list.
		m_nTotalIndex = m_SongIDList.size();
		
		m_vSongNameView.setText(m_CurrentSongName);
		
		InitBackImageList();
		
		// This must run before the Player is built, because the Player is handed m_WorkHandler and
		// WM_PLAYER_START is queued on it.
		initWorkThread();
		
		m_Mp3Player = new Player(m_WorkHandler);
		// start playing the current song
		m_WorkHandler.sendMessage(m_WorkHandler.obtainMessage(GlobalDef.WM_PLAYER_START,0,0,0));
        
		m_btnPlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The toggle depends on the player's m_bPaused flag, not on the icon, so the icon
				// is set to match after each call.
				if(m_Mp3Player.m_bPaused){
					m_Mp3Player.Resume();
					m_btnPlayPause.setImageResource(R.drawable.mp_pause);
				}else{
					m_Mp3Player.Pause();
			        m_btnPlayPause.setImageResource(R.drawable.mp_play);
				}
				
			}
			
		});
		
		m_btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Locks against the work thread, which advances the same index when a song ends.
				synchronized (PlayerActivity.this) {
					// Wraps from the first song to the last: at index 0 with 5 songs, the index
					// becomes 4.
					if (m_nCurrentIndex > 0) {
						m_nCurrentIndex--;
					} else {
						m_nCurrentIndex = m_nTotalIndex - 1;
					}
					m_CurrentSongName = m_SongNameList.get(m_nCurrentIndex);
					m_CurrentSongUrl = m_SongUrlList.get(m_nCurrentIndex);
				}
				m_vSongNameView.setText(m_CurrentSongName);
				// The name and URL are set before WM_PLAYER_START is queued, since the handler reads
				// m_CurrentSongUrl when it runs.
				m_WorkHandler.sendMessage(m_WorkHandler
						.obtainMessage(GlobalDef.WM_PLAYER_START, 0, 0, 0));
				// Math.random() is below 1, so this gives 0 to 4; for example, 0.73 × 5 = 3.65
				// truncates to 3, which picks bg4.
				int nIndex = (int) (Math.random() * 5);
				Drawable drawable = getResources().getDrawable(
						m_BackImageList.get(nIndex));
				m_vBackImage.setImageDrawable(drawable);
			}
			
		});
		
		m_btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				synchronized (PlayerActivity.this) {
					// Wraps from the last song to the first: at index 4 with 5 songs, the index
					// goes back to 0.
					if( m_nCurrentIndex < m_nTotalIndex - 1 ){
						m_nCurrentIndex++;
					}else{
						m_nCurrentIndex= 0;
					}
					m_CurrentSongName = m_SongNameList.get(m_nCurrentIndex);
					m_CurrentSongUrl  = m_SongUrlList.get(m_nCurrentIndex);
				}
				m_vSongNameView.setText(m_CurrentSongName);
				m_WorkHandler.sendMessage(m_WorkHandler.obtainMessage(GlobalDef.WM_PLAYER_START,0,0,0));
				int nIndex = (int) (Math.random() * 5);
				Drawable drawable = getResources().getDrawable(m_BackImageList.get(nIndex));
				m_vBackImage.setImageDrawable(drawable);
			}
			
		});
		

		m_btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancels the progress timer before stopping, so no further updatePlayerTime calls
				// reach the stopped player.
				if(m_PlayerTimerTask != null){
					m_PlayerTimerTask.cancel();
					m_PlayerTimerTask = null;
					m_PlayerTimer.cancel();
				}
				m_Mp3Player.Stop();
				finish();
			}
			
		});
		
		
		int nIndex = (int)(Math.random()*5);
		Drawable drawable = getResources().getDrawable(m_BackImageList.get(nIndex));
		m_vBackImage.setImageDrawable(drawable);
		
		AdsMogoLayout adsMogoLayoutCode = new AdsMogoLayout(PlayerActivity.this,"YOUR_ADSMOGO_APP_ID",false);
		android.widget.FrameLayout.LayoutParams adsMogoLayoutLayoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		adsMogoLayoutLayoutParams.bottomMargin = 0;
		// 80 is Gravity.BOTTOM, which pins the ad banner to the bottom of the content frame.
		adsMogoLayoutLayoutParams.gravity = 80;
		addContentView(adsMogoLayoutCode, adsMogoLayoutLayoutParams);
		
    } 
    
    
    
    /**
     * Starts the looper thread that runs WorkThreadHandleMessage, then a daemon Timer that calls
     * updatePlayerTime every second after a one-second delay. The timer runs on its own thread,
     * not on the work thread.
     */
    private void initWorkThread(){
		m_WorkThread = new HandlerThread("work_thread");
		m_WorkThread.start();

		m_WorkHandler = new Handler(m_WorkThread.getLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				WorkThreadHandleMessage(msg);
			}
		};
		
		m_PlayerTimerTask = new TimerTask() {        
            @Override        
            public void run() {            
            	updatePlayerTime();
            }      
        };
		
        m_PlayerTimer = new Timer(true);
       
	    m_PlayerTimer.schedule(m_PlayerTimerTask,1000,1000);
	}
    
    
    /*********************************************************************************
	 *Function: Work Thread Handler Message
	 **********************************************************************************/
	private void WorkThreadHandleMessage(Message msg) {
		// Catches every exception, so a failure on one message does not end the work thread's
		// looper.
		try {
			int                     nCommand;
			
			nCommand = msg.what;
			switch(nCommand) {
			
			// start playing the current song
			case GlobalDef.WM_PLAYER_START: {
				// Stops the current song first, so two songs never play at once.
				if( m_Mp3Player.isPlaying() ){
					m_Mp3Player.Stop();
				}
	            
				m_Mp3Player.SetFilePath(m_CurrentSongUrl);
				m_Mp3Player.Start(false);
				// The player may have been closed while the song loaded; then it is stopped here.
				if( isFinishing() ){
					m_Mp3Player.Stop();
				}
				// Read after Start, so the progress and seek calculations use the length of the
				// newly loaded song.
				m_nTotalTime = m_Mp3Player.getTotalTime();
				// arg1 0 selects the pause icon, since playback has just started.
				// 1 selects the play icon, since the song could not be loaded.
				uiHandler.sendMessage(uiHandler.obtainMessage(GlobalDef.WM_UPDATE_PLAYBUTTON,m_Mp3Player.isPlaying() ? 0 : 1,0,0));
				
			}
			
			break;

			// playback finished, move on to the next song
			case GlobalDef.WM_PLAYER_EOF: {
			    System.out.println("\u64ad\u653e\u7ed3\u675f");
				// Locks on the activity, which is the same lock the prev/next buttons take.
				synchronized (this) {
				    if( m_nCurrentIndex < m_nTotalIndex - 1 ){
						m_nCurrentIndex++;
					}else{
						m_nCurrentIndex= 0;
					}
				    System.out.println("\u5207\u6362\u5230\u4e0b\u4e00\u9996\uff1a"+m_nCurrentIndex);
				    m_CurrentSongName = m_SongNameList.get(m_nCurrentIndex);
					m_CurrentSongUrl  = m_SongUrlList.get(m_nCurrentIndex);
				}
				uiHandler.sendMessage(uiHandler.obtainMessage(GlobalDef.WM_CHANGE_TITLE,0,0,0));
				// This re-queues WM_PLAYER_START on this same handler, so the next song starts only after
				// this message returns.
				m_WorkHandler.sendMessage(m_WorkHandler.obtainMessage(GlobalDef.WM_PLAYER_START,0,0,0));
				int nIndex = (int) (Math.random() * 5);
				// The resource lookup happens here, but only the ImageView change is posted to the
				// UI thread below.
				Drawable drawable = getResources().getDrawable(m_BackImageList.get(nIndex));
				// Views are touched on the UI thread only.
				runOnUiThread(new Runnable() {
					public void run() {
						m_vBackImage.setImageDrawable(drawable);
					}
				});
			}
			
			break;
			
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        if (m_WorkThread != null){
			m_WorkThread.quit();
		}
        if(m_PlayerTimerTask != null){
        	m_PlayerTimerTask.cancel();
        	m_PlayerTimerTask = null;
        	m_PlayerTimer.cancel();
        }
    }

	@Override
	protected void onResume() {
		
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(m_PlayerTimerTask != null){
	        	m_PlayerTimerTask.cancel();
	        	m_PlayerTimerTask = null;
	        	m_PlayerTimer.cancel();
	        }
			m_Mp3Player.Stop();
			finish();
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Built during field initialisation on the main thread, so it is bound to the main looper and
	 * all view updates run there.
	 */
	private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                        int     nCommand;

                        nCommand = msg.what;
                        switch(nCommand) {
                        // play/pause button state
                        case GlobalDef.WM_UPDATE_PLAYBUTTON: {
                            
                        	// An arg1 of 0 is sent when the player is playing.
                        	if( msg.arg1 == 0 ){
                        		m_btnPlayPause.setImageResource(R.drawable.mp_pause);
                        	}else{
                        		m_btnPlayPause.setImageResource(R.drawable.mp_play);
                        	}
                        
                        }
                        break;
                        
                        // song name
                        case GlobalDef.WM_CHANGE_TITLE: {
                        	m_vSongNameView.setText(m_CurrentSongName);
                        }
                        break;
                        
                        // progress and elapsed/remaining time
                        case GlobalDef.WM_UPDATE_PROGRESS: {
                        
                        	
                        	String sCurrentTime;
                        	String sLeftTime;
                        	String sMin;
                        	String sSecend;
                        	
                        
                        	// arg1 carries the percentage computed in updatePlayerTime; the time
                        	// labels read the shared fields rather than arg2.
                        	int     nProgress = msg.arg1;
                        	System.out.println("WM_UPDATE_PROGRESS progress = "+ nProgress);
                        	m_sbPlayerProgress.setProgress(nProgress);
                        	// Example: 125000 ms → 125 s → 2 min 5 s, shown as "02:05".
                        	int nPlayerTime = m_nCurrentTime/1000;
                        	int nPlayerMin  = nPlayerTime/60;
                        	int nPlayerSecend = nPlayerTime%60;
                        	sMin = String.format("%02d", nPlayerMin);
                        	sSecend = String.format("%02d", nPlayerSecend);
                        	sCurrentTime = sMin+":"+sSecend;
                        	m_tvCurrentTime.setText(sCurrentTime);
                        	
                        	// Example: a total of 180000 ms minus 125000 ms leaves 55 s, shown as
                        	// "00:55".
                        	int nLeftTime = (m_nTotalTime - m_nCurrentTime)/1000;
                        	int nLeftMin = nLeftTime/60;
                        	int nLeftSecend = nLeftTime%60;
                            
                        	sMin = String.format("%02d", nLeftMin);
                        	sSecend = String.format("%02d", nLeftSecend);
                        	sLeftTime = sMin+":"+sSecend;
                        	
                        	m_tvLeftTime.setText(sLeftTime);
	                        	
                        }
                        break;
                        
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
	};
	
	
	
	
	
	private SeekBar.OnSeekBarChangeListener sbListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		// Seeks only after the user releases the thumb, and only while the player is playing; when
		// paused, dragging has no effect on playback.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int nprogress = m_sbPlayerProgress.getProgress();
			if(m_Mp3Player.isPlaying()){
				m_Mp3Player.Pause();
				// Converts the 0–100 percentage to a position by multiplying before dividing, so
				// integer division does not drop the fraction: 40% of 200000 ms gives 8000000 /
				// 100 = 80000.
				m_Mp3Player.pausePosition = (m_nTotalTime*nprogress)/100;
				System.out.println("pausePosition = "+m_Mp3Player.pausePosition);
				m_Mp3Player.Start(true);
				// If the restart failed, the play icon is shown so the button matches the stopped
				// state.
				if(!m_Mp3Player.isPlaying()){
					m_btnPlayPause.setImageResource(R.drawable.mp_play);
				}
			}
		}

	};

	
	/**
	 * Runs on the Timer thread and posts to uiHandler rather than touching views. It does nothing
	 * while paused or stopped.
	 */
	public void updatePlayerTime(){
		if(m_Mp3Player.isPlaying()){
			m_nCurrentTime = m_Mp3Player.getCurrnetTime();
	    	int nProgress = 0;
	    	// Guards against division by zero before the length is known. Example: 45000 × 100 /
	    	// 180000 = 25%.
	    	if(m_nTotalTime > 0){
	    		nProgress = (m_nCurrentTime*100)/m_nTotalTime;
	    	}
	    	System.out.println("m_nCurrentTime = "+ m_nCurrentTime +" m_nTotalTime = "+m_nTotalTime+ " nProgress = "+nProgress);
	    	uiHandler.sendMessage(uiHandler.obtainMessage(GlobalDef.WM_UPDATE_PROGRESS,nProgress,m_nCurrentTime,0));
		
		}
	}
	
	private void InitBackImageList(){
		m_BackImageList = new ArrayList<Integer>();
		m_BackImageList.add(R.drawable.bg1);
		m_BackImageList.add(R.drawable.bg2);
		m_BackImageList.add(R.drawable.bg3);
		m_BackImageList.add(R.drawable.bg4);
		m_BackImageList.add(R.drawable.bg5);
	}
	
}
