package com.SOLTATIA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.SOLTATIA.freetypePlugin.MainActivity;
import com.SOLTATIA.web.WebviewMgr;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: Robolectric plays the device and Android, and this plays the Unity scripts' part. It
 * launches the app, prints the font state, vibrates, and opens the three web pages, printing what
 * each shows. Run it with
 * mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void run() throws Exception
	{
		// Sends Android log output, including the Unity messages, to the console so it prints
		// among the lines below.
		ShadowLog.stream = System.out;
		mountCard();
		MainActivity main = launch();
		System.out.println("GetFontInitState() = " + main.GetFontInitState());

		// The shadow keeps only the last pattern, so each print shows the call just made.
		Vibrator vibrator = (Vibrator) main.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		main.VibratorSmall();
		System.out.println("VibratorSmall(): " + Arrays.toString(shadowOf(vibrator).getPattern()));
		main.VibratorBig();
		System.out.println("VibratorBig(): " + Arrays.toString(shadowOf(vibrator).getPattern()));

		WebviewMgr.OpenActivityLayout1("https://example.com/notice", "Agree", "Later",
			"Notice", "OnAgree", "1", "Notice", "OnLater", "0", "Notice", "OnBack", "");
		// Pages are started from main, so their intents are read from it; getNextStartedActivity
		// also removes the intent, so each call gets the next page.
		show(start(shadowOf(main).getNextStartedActivity()));

		WebviewMgr.OpenActivityLayout2("https://example.com/news", "https://example.com/events",
			"https://example.com/help", "News", "Events", "Help", "Close",
			"Board", "OnClose", "", "Board", "OnBack", "");
		show(start(shadowOf(main).getNextStartedActivity()));

		WebviewMgr.OpenActivityLayout3("https://example.com/terms", "OK",
			"Terms", "OnOk", "", "Terms", "OnBack", "");
		show(start(shadowOf(main).getNextStartedActivity()));
	}

	/** The device: external storage mounted, with 256 MB free. */
	public static void mountCard()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric's StatFs shadow uses 4096-byte blocks: 65536 × 4096 = 256 MB total and
		// available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 65536, 65536, 65536);
	}

	/** Starts the activity of the manifest's launcher, as Android does for the app. */
	public static MainActivity launch() throws ClassNotFoundException
	{
		Context app = RuntimeEnvironment.getApplication();
		// With no launcher activity in the manifest this intent is null and start throws
		// NullPointerException.
		return (MainActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity start(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume and makes the activity visible, so its views exist
		// for show.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Walks the tree depth first; WebView is itself a ViewGroup, so it must be tested first or its
	 * inner children would be walked instead of its URL printed.
	 */
	static void show(View view)
	{
		if (view instanceof WebView)
		{
			System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
		}
		else if (view instanceof Button)
		{
			System.out.println("  button: " + ((Button) view).getText());
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				show(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static void show(Activity page)
	{
		System.out.println(page.getClass().getSimpleName() + ":");
		show(page.findViewById(android.R.id.content));
	}
}
