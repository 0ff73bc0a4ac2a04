/*
 * Checks what launching the app's main activity does to the font file on a simulated device: it
 * should join the asset pieces into one file on external storage, keep the screen on and report a
 * state code. Each test mounts storage first, then changes one condition (storage removed, little
 * space, an unreadable piece or a font already present) and launches through the manifest's
 * launcher. On failure, assertFailure checks the code, a blank view, an error dialog, the
 * screen-on flag and that no font file remains.
 */
package com.SOLTATIA.freetypePlugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.SOLTATIA.StartExample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * The file the launch should write under the mounted storage directory, set again before each
	 * test.
	 */
	File font;

	@Before
	public void mountCard()
	{
		StartExample.mountCard();
		font = new File(Environment.getExternalStorageDirectory(), "9hjlzn/msyh");
	}

	static boolean keepsScreenOn(MainActivity main)
	{
		return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void launchWritesThePiecesJoinedInOrderAndKeepsTheScreenOn() throws Exception
	{
		MainActivity main = StartExample.launch();

		assertFontIsThePiecesJoined(main);
		assertTrue(keepsScreenOn(main));
	}

	void assertFontIsThePiecesJoined(MainActivity main) throws Exception
	{
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		// Pieces msyh0 to msyh14 are read in index order and appended, so the file must equal
		// their plain concatenation.
		for (int i = 0; i < 15; i++)
		{
			try (InputStream piece = main.getAssets().open("msyh" + i))
			{
				piece.transferTo(joined);
			}
		}
		assertArrayEquals(joined.toByteArray(), Files.readAllBytes(font.toPath()));
	}

	/** Plays a device on which the asset piece named missing can't be opened. */
	@Implements(AssetManager.class)
	public static class ShadowPieceMissing extends ShadowArscAssetManager14
	{
		/**
		 * Null lets every asset open as usual; the test sets it before the failing launch and
		 * clears it before the next one.
		 */
		static String missing;

		@Implementation
		protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException
		{
			if (fileName.equals(missing))
			{
				throw new FileNotFoundException(fileName);
			}
			// Any other name goes to the normal asset lookup, so only the one named piece fails.
			return ShadowArscAssetManager10.nativeOpenAsset(ptr, fileName, accessMode);
		}
	}

	@Test
	@Config(shadows = ShadowPieceMissing.class)
	public void aCopyThatFailsPartwayLeavesNoFileAndTheNextStartCopiesAgain() throws Exception
	{
		ShadowPieceMissing.missing = "msyh7";
		// Piece 7 fails after earlier pieces are already copied, yet the launch must report 4 and
		// leave no partial file.
		assertFailure(4);

		ShadowPieceMissing.missing = null;
		// With the piece readable again, a new launch finds no file, copies from the start and
		// reports 0.
		MainActivity main = StartExample.launch();
		assertEquals(0, main.GetFontInitState());
		assertFontIsThePiecesJoined(main);
	}

	@Test
	public void fontAlreadyThereIsKeptAndTheStateIsZero() throws Exception
	{
		font.getParentFile().mkdirs();
		Files.writeString(font.toPath(), "font");

		// An existing file counts as done: the state is 0 and its contents stay as written.
		assertEquals(0, StartExample.launch().GetFontInitState());
		assertEquals("font", Files.readString(font.toPath()));
	}

	@Test
	public void failureShowsABlankViewAndADialogThatCanBeConfirmed() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFailure(1);

		StartExample.mountCard();
		// Total blocks stay 65536 but only 4000 are free and available, which must give state 3.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 65536, 4000, 4000);
		assertFailure(3);
	}

	void assertFailure(int code) throws Exception
	{
		MainActivity main = StartExample.launch();
		assertEquals(code, main.GetFontInitState());
		// The first child of the content frame must be exactly View, not a subclass.
		assertEquals(View.class, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getClass());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog text is the errInfoList entry at the reported code; code 1, for example,
		// shows errInfoList[1].
		assertEquals(main.errInfoList[code], shadowOf(dialog).getMessage());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertFalse(keepsScreenOn(main));
		assertFalse(font.exists());
	}

	@Test
	public void vibrationsAreShortAndDoNotRepeat() throws Exception
	{
		MainActivity main = StartExample.launch();
		ShadowVibrator vibrator = shadowOf((Vibrator) main.getApplication().getSystemService(Vibrator.class));

		main.VibratorSmall();
		assertArrayEquals(new long[] {0, 50}, vibrator.getPattern());
		// A repeat index of -1 means the pattern plays once.
		assertEquals(-1, vibrator.getRepeat());
		main.VibratorBig();
		assertArrayEquals(new long[] {0, 100}, vibrator.getPattern());
		assertEquals(-1, vibrator.getRepeat());
	}
}
