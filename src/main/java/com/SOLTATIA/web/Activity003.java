/*
 * Single-button web page, started by WebviewMgr.OpenActivityLayout3: it loads the "url" extra, and
 * its one button or Back sends the matching Unity message and closes. It finds its layout and view
 * IDs by name at run time with getIdentifier in the package named by "packname", rather than
 * through generated R constants.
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

public class Activity003 extends Activity {

	WebView webview = null;
	Button btn1 = null;
	String btn1GameObject = null;
	String btn1FunctionName = null;
	String btn1Params = null;

	String backKeyGameObject = null;
	String backKeyFunctionName = null;
	String backKeyParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String pack = this.getIntent().getStringExtra("packname");
		// getIdentifier returns 0 when the named resource is not in that package, so "layout003"
		// and both view names must exist there.
		int rId = this.getResources().getIdentifier("layout003", "layout", pack);
		this.setContentView(rId);

		int webView001Id = this.getResources().getIdentifier("Layout003WebView001", "id", pack);
		webview = this.findViewById(webView001Id);
		webview.getSettings().setJavaScriptEnabled(true);

		// Returning true after loadUrl keeps followed links inside this view.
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

		int btn1Id = this.getResources().getIdentifier("Layout003Btn001", "id", pack);
		btn1 = this.findViewById(btn1Id);
		btn1.setText(this.getIntent().getStringExtra("btn1Name"));
		btn1GameObject = this.getIntent().getStringExtra("btn1GameObject");
		btn1FunctionName = this.getIntent().getStringExtra("btn1FunctionName");
		btn1Params = this.getIntent().getStringExtra("btn1Params");

		btn1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Message first, then finish, so Unity is notified before this activity closes.
				UnityPlayer.UnitySendMessage(btn1GameObject, btn1FunctionName, btn1Params);
				finish();
			}
		});
		
		backKeyGameObject = this.getIntent().getStringExtra("backKeyGameObject");
		backKeyFunctionName = this.getIntent().getStringExtra("backKeyFunctionName");
		backKeyParams = this.getIntent().getStringExtra("backKeyParams");
	}

	/**
	 * Returns true for all keys, so none reach default handling.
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
