/*
 * Loads XML text through MyXml in GB2312 and walks its items, including one lacking a field, then
 * checks that text that is not XML fails to load.
 */
package com.sylelin.softmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class MyXmlTest {
	private static MyXml load(String xml) throws Exception {
		MyXml reader = new MyXml();
		// The same charset encodes and decodes, so the Chinese names come back intact.
		reader.loadIS(new ByteArrayInputStream(xml.getBytes(Charset.forName("GB2312"))), "GB2312");
		return reader;
	}

	@Test
	public void itemMissingAFieldThrowsAndTheItemsAfterItAreStillRead() throws Exception {
		MyXml reader = load("<?xml version=\"1.0\" encoding=\"GB2312\"?><list>"
				+ "<item><id>1</id><songname>一</songname></item>"
				+ "<item><id>2</id></item>"
				+ "<item><id>3</id><songname>三</songname></item></list>");
		reader.SelectNodeToList("item");
		List<String> names = new ArrayList<String>();
		while (reader.QueryNode(false) != null) {
			try {
				names.add(reader.GetValueByName("songname"));
			} catch (NoSuchElementException e) {
				names.add("-");
			}
		}
		assertEquals(List.of("一", "-", "三"), names);
		assertNull(reader.QueryNode(false));
		// Rewinds to the first item after the cursor has passed the end.
		reader.QueryNode(true);
		assertEquals("1", reader.GetValueByName("id"));
	}

	@Test
	public void streamThatIsNotXmlThrows() {
		assertThrows(Exception.class, () -> load("id,songname\n1,一\n"));
	}
}
