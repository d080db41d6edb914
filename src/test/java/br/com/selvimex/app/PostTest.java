/*
 * Opens posts from the main screen's pages and checks what Single does with them: the page URL it
 * loads, share links that start an installed app or say it is missing, post links it handles
 * itself or hands to the browser, unread filtering, a pushed post opened on resume, and the
 * restart from the splash in a fresh process. Share apps count as installed once install registers
 * a package and a resolver entry for a plain-text send intent in Robolectric's package manager.
 */
package br.com.selvimex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class PostTest extends AppTestBase {

	@Test
	public void tappingAPostOpensItsPageInSingle() throws Exception {
		ScreenSlideActivity main = launch();
		Single single = open(main, 0, 1);
		// The post at row 1 of page 0 loads single-android/, while the first post of page 1 is a
		// video and loads single-video/.
		assertEquals("http://portal.example/single-android/102", shadowOf(web(single)).getLastLoadedUrl());
		assertTrue(shadowOf(web(single)).getWebViewClient() instanceof HelloWebViewClient);
		assertEquals("Vestido vermelho é a cor do verão", Global.titlePost);
		Single video = open(main, 1, 0);
		assertEquals("http://portal.example/single-video/103", shadowOf(web(video)).getLastLoadedUrl());
		// Opening a second post finishes the first Single, and the header logo finishes the
		// current one.
		assertTrue(single.isFinishing());
		video.findViewById(R.id.headerLogo).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void shareLinksStartTheInstalledAppOrSayItIsMissing() throws Exception {
		Single single = open(launch(), 0, 0);
		// Each share link is handled by the client, true, whether or not its app is there; without
		// it a toast names the missing app.
		assertTrue(tapLink(single, "http://whatsapp.com/"));
		assertEquals("Seu aparelho não tem o aplicativo WhatsApp.", ShadowToast.getTextOfLatestToast());
		tapLink(single, "http://facebook.com/");
		assertEquals("Seu aparelho não tem o aplicativo Facebook.", ShadowToast.getTextOfLatestToast());
		tapLink(single, "http://twitter.com/");
		assertEquals("Seu aparelho não tem o aplicativo Twitter.", ShadowToast.getTextOfLatestToast());
		install("com.whatsapp", "com.whatsapp.ContactPicker");
		install("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
		install("com.twitter.android", "com.twitter.composer.ComposerActivity");
		tapLink(single, "http://whatsapp.com/");
		// The first share app is reached through a chooser whose inner intent is pinned to its
		// package, with title, colon and post link as text; the other two start the app's
		// component directly.
		Intent whats = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whats.getPackage());
		assertEquals("Chuva forte deixa a cidade em alerta: http://portal.example/chuva-forte-deixa-a-cidade-em-alerta/", whats.getStringExtra(Intent.EXTRA_TEXT));
		tapLink(single, "http://facebook.com/");
		assertEquals("com.facebook.katana", next().getComponent().getPackageName());
		tapLink(single, "http://twitter.com/");
		assertEquals("com.twitter.android", next().getComponent().getPackageName());
	}

	/**
	 * Both a package and a resolve entry answering ACTION_SEND of text/plain are registered, so a
	 * package lookup and a query for plain-text send activities both find the app.
	 */
	static void install(String packageName, String activity) {
		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.name = activity;
		share.activityInfo.packageName = packageName;
		share.activityInfo.applicationInfo = new ApplicationInfo();
		share.activityInfo.applicationInfo.packageName = packageName;
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = share.activityInfo.applicationInfo;
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.installPackage(app);
		packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
	}

	@Test
	public void postLinksOpenPostsAndPagesOrTheBrowser() throws Exception {
		ScreenSlideActivity main = launch();
		Single single = open(main, 0, 0);
		// A link to an outside social page is left to the WebView, false; a pin link and other
		// outside links start an intent carrying the same URL.
		assertFalse(tapLink(single, "https://www.facebook.com/pagina"));
		tapLink(single, "http://www.pinterest.com/pin/create/button/?url=x");
		assertEquals("http://www.pinterest.com/pin/create/button/?url=x", next().getDataString());
		tapLink(single, "http://exemplo.com/pagina");
		assertEquals("http://exemplo.com/pagina", next().getDataString());
		// A link to one of the portal's posts is handled by the client: that post becomes
		// Global.currentPost and a new Single starts while this one finishes, which the test pumps
		// for.
		assertTrue(tapLink(single, "http://portal.example/roteiro-de-fim-de-semana-no-litoral/"));
		pump(() -> single.isFinishing());
		assertEquals("107", Global.currentPost.getString("ID"));
		Single other = Robolectric.buildActivity(Single.class, next()).setup().get();
		// Similar links carry the post ID in their path; 110 becomes the current post the same
		// way.
		tapLink(other, "http://similar.com.br/110");
		pump(() -> other.isFinishing());
		assertEquals("110", Global.currentPost.getString("ID"));
		Single similar = Robolectric.buildActivity(Single.class, next()).setup().get();
		// A category with no matching channel is handled but keeps the post open; a channel's
		// category closes it and moves the pager to that channel, moda at 2.
		assertTrue(tapLink(similar, "http://category/sem-canal"));
		assertFalse(similar.isFinishing());
		tapLink(similar, "http://category/moda");
		assertTrue(similar.isFinishing());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void postsOpenedAreLeftOutOfUnread() throws Exception {
		ScreenSlideActivity main = launch();
		// Opening row 0 marks its post read, so unread mode drops it from page 0 and the other
		// three keep their order.
		open(main, 0, 0);
		Global.menuElements.get("nao-lidas").performClick();
		assertEquals(Arrays.asList("Vestido vermelho é a cor do verão", "Prefeitura anuncia novas ciclovias",
				"Entrevista: como pedir um aumento"), titles(main, 0));
	}

	@Test
	public void pushedPostOpensWhenTheMainScreenResumes() throws Exception {
		// The splash keeps the push's ID in Global.singlePush; the resumed main screen then sets
		// currentPost to that post, starts Single and clears singlePush.
		launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class)
				.putExtra("com.parse.Data", "{\"alert\":\"Novo post\",\"ID\":\"107\"}"));
		pump(() -> Global.currentPost != null);
		assertEquals("107", Global.currentPost.getString("ID"));
		assertEquals(Single.class.getName(), next().getComponent().getClassName());
		assertNull(Global.singlePush);
	}

	@Test
	public void launchWithoutPushOpensNoPost() throws Exception {
		launch();
		// Without a push, nothing is started after the main screen.
		assertNull(next());
	}

	@Test
	public void singleInAFreshProcessRestartsFromTheSplash() throws Exception {
		// Built with no splash before it and no current post, Single starts the splash again,
		// finishes, and leaves Global.singleActivity null.
		Single single = Robolectric.buildActivity(Single.class).setup().get();
		assertTrue(single.isFinishing());
		assertEquals(SplashScreen.class.getName(), next().getComponent().getClassName());
		assertNull(Global.singleActivity);
	}
}
