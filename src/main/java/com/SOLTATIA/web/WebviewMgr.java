/*
 * Static launchers that each take the current Unity activity and pack their string arguments as
 * intent extras. The extra keys match exactly what Activity001, Activity002 and Activity003 read,
 * and each launcher then starts the matching activity on top of Unity. Every call also adds
 * "packname", the Unity activity's package name, for the activities' name-based resource lookups.
 * An extra key spelled differently from the reading side reaches the activity as null.
 */
package com.SOLTATIA.web;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class WebviewMgr
{
	/**
	 * Overwritten on every launch, so it holds the activity that made the latest call.
	 */
	public static Activity _curAct;

	public static void OpenActivityLayout3(String url, 
	String btn1Name, String btn1GameObject, String btn1FunctionName, String btn1Params,
	String backKeyGameObject, String backKeyFunctionName, String backKeyParams)
	{
		// UnityPlayer.currentActivity must be non-null here, or getPackageName throws.
		_curAct = UnityPlayer.currentActivity;
		
		String packname=_curAct.getPackageName();

		// Layout number 3 maps to Activity003, 2 to Activity002 and 1 to Activity001.
		Intent intent = new Intent(_curAct, Activity003.class);

		intent.putExtra("url",url);
		intent.putExtra("btn1Name", btn1Name);
		intent.putExtra("btn1GameObject", btn1GameObject);
		intent.putExtra("btn1FunctionName", btn1FunctionName);
		intent.putExtra("btn1Params", btn1Params);
		intent.putExtra("backKeyGameObject", backKeyGameObject);
		intent.putExtra("backKeyFunctionName", backKeyFunctionName);
		intent.putExtra("backKeyParams", backKeyParams);

		intent.putExtra("packname",packname);

		// Started from the Unity activity, so when the new activity finishes, the Unity activity
		// is shown again.
		_curAct.startActivity(intent);
	}
	
	
	/**
	 * Passes no message triple for buttons one to three because Activity002 uses those buttons
	 * only to switch URLs.
	 */
	public static void OpenActivityLayout2(String url1, String url2, String url3,
	String btn1Name, String btn2Name, String btn3Name, String btn4Name,
	String btn4GameObject, String btn4FunctionName, String btn4Params,
	String backKeyGameObject, String backKeyFunctionName, String backKeyParams)
	{
		_curAct = UnityPlayer.currentActivity;
		
		String packname=_curAct.getPackageName();

		Intent intent = new Intent(_curAct, Activity002.class);

		intent.putExtra("btn1Name", btn1Name);
		intent.putExtra("btn2Name", btn2Name);
		intent.putExtra("btn3Name", btn3Name);
		intent.putExtra("btn4Name", btn4Name);

		intent.putExtra("url1",url1);
		intent.putExtra("url2", url2);
		intent.putExtra("url3", url3);

		intent.putExtra("btn4GameObject", btn4GameObject);
		intent.putExtra("btn4FunctionName", btn4FunctionName);
		intent.putExtra("btn4Params", btn4Params);
		
		intent.putExtra("packname",packname);

		intent.putExtra("backKeyGameObject", backKeyGameObject);
		intent.putExtra("backKeyFunctionName", backKeyFunctionName);
		intent.putExtra("backKeyParams", backKeyParams);

		_curAct.startActivity(intent);
	}

	/**
	 * Both button names come before the two message triples, unlike OpenActivityLayout3 where the
	 * name comes before its triple.
	 */
	public static void OpenActivityLayout1(String url, String btn1Name, String btn2Name,
	String btn1GameObject, String btn1FunctionName, String btn1Params,
	String btn2GameObject, String btn2FunctionName, String btn2Params,
	String backKeyGameObject, String backKeyFunctionName, String backKeyParams)
	{
		_curAct = UnityPlayer.currentActivity;
		
		String packname=_curAct.getPackageName();

		Intent intent = new Intent(_curAct, Activity001.class);

		intent.putExtra("url",url);
		intent.putExtra("btn1Name", btn1Name);
		intent.putExtra("btn2Name", btn2Name);

		intent.putExtra("btn1GameObject", btn1GameObject);
		intent.putExtra("btn1FunctionName", btn1FunctionName);
		intent.putExtra("btn1Params", btn1Params);

		intent.putExtra("btn2GameObject", btn2GameObject);
		intent.putExtra("btn2FunctionName", btn2FunctionName);
		intent.putExtra("btn2Params", btn2Params);
		
		intent.putExtra("packname",packname);

		intent.putExtra("backKeyGameObject", backKeyGameObject);
		intent.putExtra("backKeyFunctionName", backKeyFunctionName);
		intent.putExtra("backKeyParams", backKeyParams);

		_curAct.startActivity(intent);
	}

}
