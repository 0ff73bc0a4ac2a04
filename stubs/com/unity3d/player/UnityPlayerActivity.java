// Stand-in for the Unity engine's launch activity, which these machines lack. Like the engine's, it
// makes itself UnityPlayer.currentActivity when it is created; it runs no game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
