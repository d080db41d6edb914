package br.com.selvimex.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONException;

/**
 * Shows Global.currentPost's page from the portal in a WebView, whose links HelloWebViewClient
 * routes. The share calls read the title and URLs set here.
 */
public class Single extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In a fresh process the menu and the current post are gone: start over from the splash.
		if(Global.verifyRestartApp(this)){
			finish();
			return;
		}
		setContentView(R.layout.activity_single);

		Global.singleActivity = this;
		Global.postType = getIntent().getStringExtra("postType");
		try {
			Global.titlePost = Global.currentPost.getString("title");
			Global.urlPost = Global.currentPost.getString("link");
			Global.urlImagePost = Global.currentPost.getString("image");
			String page = "cpt_video".equals(Global.postType) ? "single-video/" : "single-android/";
			Global.currentUrl = Global.urlServerSite + page + Global.currentPost.getString("ID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelloWebViewClient());
		webView.loadUrl(Global.currentUrl);

		Global.linkLogoHeader();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// goToSingle finishes the old Single after the next one may already be set.
		if(Global.singleActivity == this){
			Global.singleActivity = null;
		}
	}
}
