/*
 * Opens PlayerActivity from the intent that Contents sends for a tapped row, with Robolectric's
 * ShadowMediaPlayer as the media engine and every song 240000 ms long. m_Engine tracks the shadow
 * of the last MediaPlayer made, and m_Controller drives the activity's life cycle. settle runs
 * what is queued on a live work_thread looper, then on the main looper. The tests check engine
 * state, icons, wrap-around, displayed times, seeking, moving on at a song's end, and closing.
 */
package com.sylelin.softmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	private static final int LENGTH = 240000;

	private ShadowMediaPlayer m_Engine;
	private ActivityController<PlayerActivity> m_Controller;
	private PlayerActivity m_Player;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
		// Each new MediaPlayer replaces m_Engine, so it holds the most recent one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> m_Engine = shadow);
	}

	@After
	public void tearDown() {
		// Also ends the second player that returnAndBackStopPlaybackAndClose opens.
		m_Controller.pause().stop().destroy();
	}

	/** Taps the row in the song list and opens the player that the list starts. */
	private void open(int row) {
		launch(row);
		settle();
	}

	private void launch(int row) {
		Contents contents = Robolectric.setupActivity(Contents.class);
		((ListView) contents.findViewById(R.id.listViewContexts)).performItemClick(null, row, row);
		Intent intent = shadowOf(contents).getNextStartedActivity();
		m_Controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
		m_Player = m_Controller.get();
	}

	/** Lets the work thread, then the main thread, handle what is queued. */
	private void settle() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// Loopers of threads that have ended are skipped.
			if (looper.getThread().getName().equals("work_thread") && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
		// The main looper goes second, so anything the work thread posted to it also runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) m_Player.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		m_Player.findViewById(id).performClick();
		settle();
	}

	private DataSource source(int row) {
		// Song id is row + 1, matching the URLs that Contents sends.
		return DataSource.toDataSource("http://localhost:8080/songs/" + (row + 1) + ".mp3");
	}

	private void assertPlaying(int row) {
		assertEquals(ContentsTest.TITLES[row], text(R.id.textViewSongName));
		assertEquals(ShadowMediaPlayer.State.STARTED, m_Engine.getState());
		assertEquals(source(row), m_Engine.getDataSource());
	}

	private int icon() {
		return shadowOf(((ImageButton) m_Player.findViewById(R.id.imageButtonPlayPause)).getDrawable()).getCreatedFromResId();
	}

	private int background() {
		return shadowOf(((ImageView) m_Player.findViewById(R.id.imageView_backImage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playerNamesAndPlaysTheSongWithThePauseIcon() {
		open(1);
		assertPlaying(1);
		assertEquals(R.drawable.mp_pause, icon());
		// The background may be any of the five images.
		assertTrue(List.of(R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5).contains(background()));
		ContentsTest.assertAdBarAtBottom(m_Player);
	}

	@Test
	public void playPausePausesAndResumesWithTheIconFollowing() {
		open(0);
		click(R.id.imageButtonPlayPause);
		assertEquals(ShadowMediaPlayer.State.PAUSED, m_Engine.getState());
		assertEquals(R.drawable.mp_play, icon());
		click(R.id.imageButtonPlayPause);
		assertEquals(ShadowMediaPlayer.State.STARTED, m_Engine.getState());
		assertEquals(R.drawable.mp_pause, icon());
	}

	@Test
	public void aSongThatCannotBeLoadedShowsThePlayIcon() {
		open(0);
		// setDataSource on that URL now throws; Next from row 0 goes to row 1, which fails and
		// leaves the play icon.
		ShadowMediaPlayer.addException(source(1), new IOException("unreachable"));
		click(R.id.imageButtonNext);
		assertEquals(R.drawable.mp_play, icon());
		click(R.id.imageButtonPrev);
		assertEquals(R.drawable.mp_pause, icon());
		ShadowMediaPlayer.addException(source(0), new IOException("unreachable"));
		SeekBar bar = (SeekBar) m_Player.findViewById(R.id.seekBarPlayerProgress);
		// The test expects dropping the bar to load the current song again, which now fails.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(R.drawable.mp_play, icon());
	}

	@Test
	public void previousAndNextWrapAround() {
		open(0);
		// Prev from row 0 wraps to row 4, then Next wraps back to row 0.
		click(R.id.imageButtonPrev);
		assertPlaying(4);
		click(R.id.imageButtonNext);
		assertPlaying(0);
	}

	@Test
	public void barAndTimesShowThePositionAfterAMinute() throws Exception {
		open(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60500));
		Thread.sleep(1200);
		settle();
		// At 60500 ms of 240000 the bar reads 25 (60500 × 100 / 240000, rounded down), the elapsed
		// time 01:00, and the 179500 ms left show as 02:59, seconds rounded down.
		assertEquals(25, ((SeekBar) m_Player.findViewById(R.id.seekBarPlayerProgress)).getProgress());
		assertEquals("01:00", text(R.id.textViewPlayerTime));
		assertEquals("02:59", text(R.id.textViewLeftTime));
	}

	@Test
	public void droppingTheBarAtHalfSeeksToTheMiddle() {
		open(0);
		SeekBar bar = (SeekBar) m_Player.findViewById(R.id.seekBarPlayerProgress);
		bar.setProgress(50);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		settle();
		assertEquals(ShadowMediaPlayer.State.STARTED, m_Engine.getState());
		// Progress 50 on a scale of 100 maps to 120000 ms, half of LENGTH.
		assertEquals(LENGTH / 2, m_Engine.getCurrentPositionRaw());
	}

	@Test
	public void atTheSongsEndTheNextOnePlays() {
		open(4);
		// 100 ms past the end of row 4. The second settle runs work queued during the first, and
		// the next song wraps to row 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH + 100));
		settle();
		settle();
		assertPlaying(0);
	}

	@Test
	public void returnAndBackStopPlaybackAndClose() {
		open(0);
		click(R.id.imageButtonReturn);
		assertEquals(ShadowMediaPlayer.State.STOPPED, m_Engine.getState());
		assertTrue(m_Player.isFinishing());
		// Ends the first player before opening a second for the back key.
		m_Controller.pause().stop().destroy();
		open(1);
		m_Player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ShadowMediaPlayer.State.STOPPED, m_Engine.getState());
		assertTrue(m_Player.isFinishing());
	}

	@Test
	public void aSongStillLoadingWhenThePlayerClosesDoesNotPlay() {
		CountDownLatch closed = new CountDownLatch(1);
		// Loading blocks in the media info provider until the latch opens, so Back arrives while
		// the song is still loading.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				closed.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return new ShadowMediaPlayer.MediaInfo(LENGTH, 0);
		});
		launch(0);
		m_Player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		closed.countDown();
		settle();
		// Once loading finishes after the close, the engine must be stopped rather than started.
		assertEquals(ShadowMediaPlayer.State.STOPPED, m_Engine.getState());
	}
}
