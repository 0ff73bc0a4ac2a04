// Stand-in for the Unity engine's UnityPlayer, which these machines lack. It holds only the members
// that the plug-in uses; with no engine to deliver to, messages go to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	/** The Unity activity in front, set when it is created. */
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
	}
}
