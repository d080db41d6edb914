package br.com.selvimex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. Shows the logo, then opens the main screen. A push notification opens this screen
 * with its JSON in the "com.parse.Data" extra; the post's "ID" goes to Global.singlePush, which
 * the main screen opens when it resumes.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		String pushData = getIntent().getStringExtra("com.parse.Data");
		if(pushData != null){
			try {
				Global.singlePush = new JSONObject(pushData).getString("ID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashScreen.this, ScreenSlideActivity.class));
				finish();
			}
		}, 1500);
	}
}
