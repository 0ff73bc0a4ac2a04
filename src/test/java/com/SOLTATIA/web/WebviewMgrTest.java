/*
 * Opens each of the three web pages through WebviewMgr's static Open calls and then clicks their
 * buttons or sends keys. Each call takes URLs and labels, then group, function and parameter
 * triples. A button or the back key should send its triple through UnityPlayer.UnitySendMessage
 * and finish the page. The stub UnityPlayer logs messages under the tag Unity, so the checks read
 * that log.
 */
package com.SOLTATIA.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.SOLTATIA.StartExample;
import com.SOLTATIA.freetypePlugin.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebviewMgrTest
{
	MainActivity game;

	@Before
	public void launchGame() throws Exception
	{
		StartExample.mountCard();
		game = StartExample.launch();
	}

	Activity opened() throws Exception
	{
		// Takes the intent that the last Open call started from the game activity, then creates,
		// starts and resumes that page.
		return StartExample.start(shadowOf(game).getNextStartedActivity());
	}

	static String loaded(WebView webview)
	{
		return shadowOf(webview).getLastLoadedUrl();
	}

	static void assertSentAndClosed(String message, Activity page)
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// For the triple G1, F1, P1 this expects "UnitySendMessage(G1, F1, P1)"; only the newest
		// entry counts, so earlier sends in the same test don't matter.
		assertEquals("UnitySendMessage(" + message + ")", logs.get(logs.size() - 1).msg);
		assertTrue(page.isFinishing());
	}

	Activity001 openPage1() throws Exception
	{
		// After the URL and labels come the first button's triple, the second button's, then the
		// back key's.
		WebviewMgr.OpenActivityLayout1("https://a/", "Yes", "No", "G1", "F1", "P1", "G2", "F2", "P2", "GB", "FB", "PB");
		return (Activity001) opened();
	}

	Activity002 openPage2() throws Exception
	{
		WebviewMgr.OpenActivityLayout2("https://1/", "https://2/", "https://3/", "T1", "T2", "T3", "Close",
			"G4", "F4", "P4", "GB", "FB", "PB");
		return (Activity002) opened();
	}

	Activity003 openPage3() throws Exception
	{
		WebviewMgr.OpenActivityLayout3("https://c/", "Go", "G1", "F1", "P1", "GB", "FB", "PB");
		return (Activity003) opened();
	}

	@Test
	public void page1LoadsItsUrlAndEachButtonSendsItsMessageAndCloses() throws Exception
	{
		Activity001 page = openPage1();
		assertEquals("https://a/", loaded(page.webview));
		// True means the page handles the link itself, and the same WebView then loads it.
		assertTrue(shadowOf(page.webview).getWebViewClient().shouldOverrideUrlLoading(page.webview, "https://link/"));
		assertEquals("https://link/", loaded(page.webview));
		assertEquals("Yes", page.btn1.getText().toString());
		assertEquals("No", page.btn2.getText().toString());
		page.btn1.performClick();
		assertSentAndClosed("G1, F1, P1", page);

		// A button closes the page, so a fresh page is opened to test the second button.
		page = openPage1();
		page.btn2.performClick();
		assertSentAndClosed("G2, F2, P2", page);
	}

	@Test
	public void page2TabsSwitchTheUrlAndTheFourthButtonSendsAndCloses() throws Exception
	{
		Activity002 page = openPage2();
		assertEquals("https://1/", loaded(page.webview));
		page.btn2.performClick();
		assertEquals("https://2/", loaded(page.webview));
		page.btn3.performClick();
		assertEquals("https://3/", loaded(page.webview));
		page.btn1.performClick();
		assertEquals("https://1/", loaded(page.webview));
		// Tab buttons only change the URL and leave the page open.
		assertFalse(page.isFinishing());
		assertEquals("T1 T2 T3 Close", page.btn1.getText() + " " + page.btn2.getText() + " " + page.btn3.getText() + " " + page.btn4.getText());

		page.btn4.performClick();
		assertSentAndClosed("G4, F4, P4", page);
	}

	@Test
	public void page3FoundByNameLoadsItsUrlAndItsButtonSendsAndCloses() throws Exception
	{
		Activity003 page = openPage3();
		assertEquals("https://c/", loaded(page.webview));
		assertEquals("Go", page.btn1.getText().toString());
		page.btn1.performClick();
		assertSentAndClosed("G1, F1, P1", page);
	}

	@Test
	public void backKeySendsTheBackMessageAndClosesAndEveryKeyIsConsumed() throws Exception
	{
		assertBackKey(openPage1());
		assertBackKey(openPage2());
		assertBackKey(openPage3());
	}

	static void assertBackKey(Activity page)
	{
		// A key other than back is still reported as handled but must not close the page.
		assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(page.isFinishing());
		assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertSentAndClosed("GB, FB, PB", page);
	}
}
