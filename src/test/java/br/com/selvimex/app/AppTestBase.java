package br.com.selvimex.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.Session;
import com.parse.Parse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as a device does: the portal stand-in, the launcher followed to the main screen,
 * and the main looper pumped until the network answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startPortal() throws Exception {
		portal.PortalServer.start();
	}

	// Parse and Global keep static state in this JVM, which a new process would not have.
	@After
	public void endProcess() throws Exception {
		Field queue = Parse.class.getDeclaredField("eventuallyQueue");
		queue.setAccessible(true);
		queue.set(null, null);
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
		Session.setActiveSession(null);
		Global.feedLoadFinished = false;
		Global.isStandByApp = false;
		Global.singleActivity = null;
		Global.singlePush = null;
		Global.searchTermSubmitted = false;
		Global.sliderSelectedByMenu = false;
		Global.limitResults = 22;
		Global.currentPost = null;
		Global.currentUser = null;
	}

	/** The main screen's controller, to pause and resume it. */
	static ActivityController<ScreenSlideActivity> mainScreen;

	static ScreenSlideActivity launch(Intent splashIntent) throws Exception {
		Robolectric.buildActivity(SplashScreen.class, splashIntent).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		Global.feedLoadFinished = false;
		mainScreen = Robolectric.buildActivity(ScreenSlideActivity.class, next()).setup();
		pump(() -> Global.feedLoadFinished);
		return mainScreen.get();
	}

	static ScreenSlideActivity launch() throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
	}

	static void pump(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The titles that the page at this position lists, once its feed is in. */
	static List<String> titles(Activity main, int position) throws Exception {
		pump(() -> list(main, position) != null);
		ListAdapter adapter = list(main, position).getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(adapter.getItem(i).toString());
		}
		return titles;
	}

	/** Taps the post at this row of the page, and opens the Single that the tap starts. */
	static Single open(Activity main, int position, int row) throws Exception {
		titles(main, position);
		list(main, position).performItemClick(null, row, 0);
		return Robolectric.buildActivity(Single.class, next()).setup().get();
	}

	static WebView web(Single single) {
		return (WebView) single.findViewById(R.id.webView);
	}

	static boolean tapLink(Single single, String url) {
		return shadowOf(web(single)).getWebViewClient().shouldOverrideUrlLoading(web(single), url);
	}

	static ListView list(Activity main, int position) {
		for (Fragment page : main.getFragmentManager().getFragments()) {
			ListView list = (ListView) page.getView();
			if (page.getArguments().getInt("position") == position && list != null && list.getAdapter() != null) {
				return list;
			}
		}
		return null;
	}
}
