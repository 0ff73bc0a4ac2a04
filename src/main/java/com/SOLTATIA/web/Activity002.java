/*
 * Hosts one WebView with four buttons, filled from the extras WebviewMgr.OpenActivityLayout2
 * packs. Buttons one to three switch the same view between url1, url2 and url3 without leaving the
 * activity. Button four sends UnitySendMessage with the btn4 triple and closes. Back sends the
 * back-key triple and closes. Only button four and Back reach Unity, so the btn1–btn3 message
 * fields are never filled.
 */
package com.SOLTATIA.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;

public class Activity002 extends Activity {

	WebView webview = null;
	Button btn1 = null;
	String btn1GameObject = null;
	String btn1FunctionName = null;
	String btn1Params = null;

	Button btn2 = null;
	String btn2GameObject = null;
	String btn2FunctionName = null;
	String btn2Params = null;

	Button btn3 = null;
	String btn3GameObject = null;
	String btn3FunctionName = null;
	String btn3Params = null;

	Button btn4 = null;
	String btn4GameObject = null;
	String btn4FunctionName = null;
	String btn4Params = null;

	String backKeyGameObject = null;
	String backKeyFunctionName = null;
	String backKeyParams = null;

	String url1 = null;
	String url2 = null;
	String url3 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String pack = this.getIntent().getStringExtra("packname");
		this.getResources().getIdentifier("layout002", "layout", pack);

		this.setContentView(R.layout.layout002);

		// All three URLs are read before any listener is set, so each button loads the URL given
		// at launch.
		url1 = this.getIntent().getStringExtra("url1");
		url2 = this.getIntent().getStringExtra("url2");
		url3 = this.getIntent().getStringExtra("url3");

		this.getResources().getIdentifier("Layout002WebView001", "id", pack);
		webview = this.findViewById(R.id.Layout002WebView001);
		webview.getSettings().setJavaScriptEnabled(true);

		webview.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});

		// The first page matches what button one shows, so button one acts as the start tab.
		webview.loadUrl(url1);

		this.getResources().getIdentifier("Layout002Btn001", "id", pack);
		btn1 = this.findViewById(R.id.Layout002Btn001);
		btn1.setText(this.getIntent().getStringExtra("btn1Name"));

		btn1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Each tab button reloads the single shared WebView, replacing whatever page
					// it held.
					webview.loadUrl(url1);
				}
			});

		this.getResources().getIdentifier("Layout002Btn002", "id", pack);
		btn2 = this.findViewById(R.id.Layout002Btn002);
		btn2.setText(this.getIntent().getStringExtra("btn2Name"));

		btn2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					webview.loadUrl(url2);
				}
			});

		this.getResources().getIdentifier("Layout002Btn003", "id", pack);
		btn3 = this.findViewById(R.id.Layout002Btn003);
		btn3.setText(this.getIntent().getStringExtra("btn3Name"));

		btn3.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					webview.loadUrl(url3);
				}
			});

		this.getResources().getIdentifier("Layout002Btn004", "id", pack);
		btn4 = this.findViewById(R.id.Layout002Btn004);
		btn4.setText(this.getIntent().getStringExtra("btn4Name"));
		// Only button four carries a Unity message; its extras come from
		// WebviewMgr.OpenActivityLayout2.
		btn4GameObject = this.getIntent().getStringExtra("btn4GameObject");
		btn4FunctionName = this.getIntent().getStringExtra("btn4FunctionName");
		btn4Params = this.getIntent().getStringExtra("btn4Params");

		btn4.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					UnityPlayer.UnitySendMessage(btn4GameObject, btn4FunctionName, btn4Params);
					finish();
				}
			});

		

		backKeyGameObject = this.getIntent().getStringExtra("backKeyGameObject");
		backKeyFunctionName = this.getIntent().getStringExtra("backKeyFunctionName");
		backKeyParams = this.getIntent().getStringExtra("backKeyParams");
		
	}

	/**
	 * Consumes every key by returning true; only Back has an effect.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back notifies Unity and then closes.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			UnityPlayer.UnitySendMessage(backKeyGameObject, backKeyFunctionName, backKeyParams);

			this.finish();
		}

		return true;
	}

}
