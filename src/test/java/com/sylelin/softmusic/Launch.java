package com.sylelin.softmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app here as a device would: StartPage from the launcher, then each activity that the
 * app starts; every song is 4 minutes long to the media engine. Prints the song list and, with
 * -Dtap=N, the player on row N after a few seconds of playing.
 * Run: mvn -q test -Dtest=Launch -Dtap=2
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240000, 0));
		Activity start = Robolectric.buildActivity(StartPage.class).setup().get();
		System.out.println("== splash shown");
		Thread.sleep(2500);
		Activity contents = Robolectric.buildActivity(Contents.class, shadowOf(start).getNextStartedActivity()).setup().get();
		System.out.println("== song list (splash finished: " + start.isFinishing() + ")");
		ListView list = (ListView) contents.findViewById(R.id.listViewContexts);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(i + ": " + ((HashMap<?, ?>) list.getItemAtPosition(i)).get("ItemTitle"));
		}
		String tap = System.getProperty("tap");
		if (tap == null) {
			return;
		}
		list.performItemClick(null, Integer.parseInt(tap), 0);
		Intent intent = shadowOf(contents).getNextStartedActivity();
		Activity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		for (int second = 0; second < 5; second++) {
			Thread.sleep(1100);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			System.out.println("== player: " + text(player, R.id.textViewSongName) + "  "
					+ text(player, R.id.textViewPlayerTime) + " / -" + text(player, R.id.textViewLeftTime));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
