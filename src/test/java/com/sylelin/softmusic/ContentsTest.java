/*
 * Starts the Contents activity and reads its list, and taps a row to catch the intent that opens
 * PlayerActivity. assertAdBarAtBottom is shared with PlayerActivityTest, which also uses TITLES.
 */
package com.sylelin.softmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.adsmogo.adview.AdsMogoLayout;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentsTest {
	/**
	 * Titles in the order the list shows them; index i is row i.
	 */
	static final String[] TITLES = {"晨光", "夜雨", "Blue River", "山间小路", "Evening Bells"};

	@Test
	public void listShowsEveryDecodedTitleInFileOrderAboveTheAdBar() {
		Contents contents = Robolectric.setupActivity(Contents.class);
		ListView list = (ListView) contents.findViewById(R.id.listViewContexts);
		String[] titles = new String[list.getCount()];
		for (int i = 0; i < titles.length; i++) {
			// Each row's data is a map whose "ItemTitle" entry holds the song's title.
			titles[i] = (String) ((HashMap<?, ?>) list.getItemAtPosition(i)).get("ItemTitle");
		}
		assertEquals(Arrays.asList(TITLES), Arrays.asList(titles));
		assertAdBarAtBottom(contents);
	}

	@Test
	public void tappingARowOpensThePlayerOnThatSong() {
		Contents contents = Robolectric.setupActivity(Contents.class);
		((ListView) contents.findViewById(R.id.listViewContexts)).performItemClick(null, 3, 3);
		Intent intent = shadowOf(contents).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("Index", -1));
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), intent.getStringArrayListExtra("IDList"));
		assertEquals(Arrays.asList(TITLES), intent.getStringArrayListExtra("NameList"));
		// Row 3 carries id 4, so its URL ends in 4.mp3.
		assertEquals("http://localhost:8080/songs/4.mp3", intent.getStringArrayListExtra("UrlList").get(3));
	}

	static void assertAdBarAtBottom(Activity activity) {
		// The ad bar sits among the children of the content frame, with FrameLayout parameters.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdsMogoLayout) {
				// Exact equality: a gravity of BOTTOM combined with another flag would fail.
				assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).gravity);
				return;
			}
		}
		// Reached only when no child of the content frame is an AdsMogoLayout.
		fail("no ad bar");
	}
}
