/*
 * Shows a web page from the "url" extra with two buttons below it, filled from the extras that
 * WebviewMgr.OpenActivityLayout1 packs. Each button sends UnitySendMessage with its own
 * GameObject, function and params extras, then closes the activity. The Back key sends the
 * back-key triple the same way. The layout and views come from this module's generated R IDs.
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

public class Activity001 extends Activity {

	WebView webview = null;
	Button btn1=null;
	String btn1GameObject=null;
	String btn1FunctionName=null;
	String btn1Params=null;

	Button btn2=null;
	String btn2GameObject=null;
	String btn2FunctionName=null;
	String btn2Params=null;

	String backKeyGameObject=null;
	String backKeyFunctionName=null;
	String backKeyParams=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Package name supplied by WebviewMgr for name-based resource lookups.
		String pack=this.getIntent().getStringExtra("packname");
		this.getResources().getIdentifier("layout001", "layout", pack);
		
		this.setContentView(R.layout.layout001);

		this.getResources().getIdentifier("Layout001WebView001", "id", pack);
		webview = this.findViewById(R.id.Layout001WebView001);
		// JavaScript is enabled so pages that need scripts run inside this view.
		webview.getSettings().setJavaScriptEnabled(true);


		// Loading the URL itself and returning true keeps link navigation inside this WebView
		// instead of handing it to another app.
		webview.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});

		String url = this.getIntent().getStringExtra("url");
		webview.loadUrl(url);

		this.getResources().getIdentifier("Layout001Btn001", "id", pack);
		btn1 = this.findViewById(R.id.Layout001Btn001);
		btn1.setText(this.getIntent().getStringExtra("btn1Name"));
		// Read once here; the click listener uses these fields at click time.
		btn1GameObject=this.getIntent().getStringExtra("btn1GameObject");
		btn1FunctionName=this.getIntent().getStringExtra("btn1FunctionName");
		btn1Params=this.getIntent().getStringExtra("btn1Params");

		btn1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				UnityPlayer.UnitySendMessage(btn1GameObject,btn1FunctionName,btn1Params);
				// Closing after the message leaves the activity that started this one in front
				// again.
				finish();
			}
		});


		this.getResources().getIdentifier("Layout001Btn002", "id", pack);
		btn2 = this.findViewById(R.id.Layout001Btn002);
		btn2.setText(this.getIntent().getStringExtra("btn2Name"));
		btn2GameObject=this.getIntent().getStringExtra("btn2GameObject");
		btn2FunctionName=this.getIntent().getStringExtra("btn2FunctionName");
		btn2Params=this.getIntent().getStringExtra("btn2Params");
		
		
		btn2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				UnityPlayer.UnitySendMessage(btn2GameObject,btn2FunctionName,btn2Params);
				finish();
			}
		});
		
		backKeyGameObject=this.getIntent().getStringExtra("backKeyGameObject");
		backKeyFunctionName=this.getIntent().getStringExtra("backKeyFunctionName");
		backKeyParams=this.getIntent().getStringExtra("backKeyParams");
	}
	 
	/**
	 * Returns true for every key code, so no key reaches the default handling and keys other than
	 * Back are ignored.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{

        // Back tells Unity through the back-key message before closing.
        if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			UnityPlayer.UnitySendMessage(backKeyGameObject,backKeyFunctionName,backKeyParams);

			this.finish();
        }

		return true;
    }

}
