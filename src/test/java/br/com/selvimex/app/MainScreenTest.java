/*
 * Drives the launched main screen through its menu, header, pager, order dialog, search box and
 * social icons, asserting what a user would see: one page per slug, header colours and icons per
 * page, the left menu's slide, the feed limit, search results and tracked page views. Each test
 * starts from a fresh launch and reads page titles through AppTestBase.titles, which waits for
 * that page's adapter.
 */
package br.com.selvimex.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

	@Test
	public void startBuildsMenuAndOnePagePerSlugPlusSearch() throws Exception {
		ScreenSlideActivity main = launch();
		// Fourteen slugs plus the search page appended last make 15 pages, while menuElements
		// holds 17 clickable entries.
		assertEquals(15, Global.arraySlugs.size());
		assertEquals("search", Global.arraySlugs.get(14));
		assertEquals(17, Global.menuElements.size());
		assertEquals(Arrays.asList("Chuva forte deixa a cidade em alerta", "Vestido vermelho é a cor do verão",
				"Prefeitura anuncia novas ciclovias", "Entrevista: como pedir um aumento"), titles(main, 0));
		// The loading view is hidden by the first feed's callback through hideLoading.
		assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void headerFollowsThePageAndTheLogoReturnsToTheFirst() throws Exception {
		ScreenSlideActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(R.drawable.left_button, shadowOf(Global.leftButton.getDrawable()).getCreatedFromResId());
		// changePage(2) repaints the header in that page's colour and swaps the left button and
		// logo for their white variants; tapping the logo returns to page 0 and the light header.
		main.changePage(2);
		assertEquals(0xFFD81B60, ((ColorDrawable) Global.globalHeader.getBackground()).getColor());
		assertEquals(R.drawable.left_button_white, shadowOf(Global.leftButton.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.header_bar_white, shadowOf(Global.logoHeader.getDrawable()).getCreatedFromResId());
		Global.logoHeader.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0xFFF2F2F2, ((ColorDrawable) Global.globalHeader.getBackground()).getColor());
	}

	@Test
	public void leftButtonSlidesTheMenuInAndTheDimLayerClosesIt() throws Exception {
		ScreenSlideActivity main = launch();
		View menu = main.findViewById(R.id.leftMenu);
		// The menu's closed x is 280 dp converted to pixels and negated; pump waits for the tween
		// to put it there after launch.
		float hidden = -Global.convertDpToPixels(280);
		pump(() -> menu.getX() == hidden);
		assertEquals(hidden, menu.getX(), 0);
		Global.leftButton.performClick();
		pump(() -> menu.getX() == 0);
		assertEquals(0, menu.getX(), 0);
		assertEquals(View.VISIBLE, main.blackOpaque.getVisibility());
		main.blackOpaque.performClick();
		pump(() -> menu.getX() == hidden);
		assertEquals(hidden, menu.getX(), 0);
		assertEquals(View.INVISIBLE, main.blackOpaque.getVisibility());
		// Finds a thread running one of the activity's inner classes, keeping the highest thread
		// id when several match, so the test can check that destroying the activity ends that
		// thread within one second.
		Thread tweens = null;
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith(ScreenSlideActivity.class.getName() + "$") && (tweens == null || thread.getKey().getId() > tweens.getId())) {
					tweens = thread.getKey();
				}
			}
		}
		mainScreen.pause().stop().destroy();
		tweens.join(1000);
		assertFalse(tweens.isAlive());
	}

	@Test
	public void feedKeepsToTheLimitAndSwipesPastTheChannelsBounceBack() throws Exception {
		// Set before launch so the first feed URL carries limit=2 and page 0 lists just two posts.
		Global.limitResults = 2;
		ScreenSlideActivity main = launch();
		assertEquals(Arrays.asList("Chuva forte deixa a cidade em alerta", "Vestido vermelho é a cor do verão"), titles(main, 0));
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// setCurrentItem(12) ends on 11, the last channel page; pages past it are reached from the
		// menu or by search.
		pager.setCurrentItem(12);
		assertEquals(11, pager.getCurrentItem());
	}

	@Test
	public void swipesStopAtTheChannelsOnASecondLaunchToo() throws Exception {
		// A second launch in the same JVM must apply the same bound, so nothing from the first
		// main screen may change it.
		launch().finish();
		ViewPager pager = (ViewPager) launch().findViewById(R.id.pager);
		pager.setCurrentItem(12);
		assertEquals(11, pager.getCurrentItem());
	}

	@Test
	public void menuItemOpensItsPageOnceTheMenuHasClosed() throws Exception {
		ScreenSlideActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		Global.leftButton.performClick();
		// The menu closes at once, but the page changes only after a delay, so the pager is read
		// after idling one second.
		Global.menuElements.get("moda").performClick();
		assertFalse(Global.menuOpen);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, pager.getCurrentItem());
		Global.menuElements.get("mais-curtidos").performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("mais-curtidos", Global.arraySlugs.get(pager.getCurrentItem()));
		// Favourites needs a logged-in user; without one only a toast appears.
		Global.menuElements.get("favoritos").performClick();
		assertEquals("É necessário fazer login para ver sua lista de favoritos.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderMenuSwitchesToTheMostLikedAndReloads() throws Exception {
		ScreenSlideActivity main = launch();
		Global.rightButton.performClick();
		// Item 1 sets baseOrder to mais-curtidos and page 0 reloads with the most liked post
		// first; item 0 sets desc and restores the launch order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("mais-curtidos", Global.baseOrder);
		assertEquals("Vestido vermelho é a cor do verão", titles(main, 0).get(0));
		Global.rightButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("desc", Global.baseOrder);
		assertEquals("Chuva forte deixa a cidade em alerta", titles(main, 0).get(0));
	}

	@Test
	public void searchShowsTheTermsResultsOnTheSearchPage() throws Exception {
		ScreenSlideActivity main = launch();
		((View) Global.textViewBusca.getParent()).performClick();
		assertEquals(View.VISIBLE, main.searchBoxOvarlay.getVisibility());
		main.searchBoxInput.setText("vestido");
		// The search action submits the term, moves to the search page, index 14 here, and loads
		// it with the encoded term in &s=.
		main.searchBoxInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(14, pager.getCurrentItem());
		assertEquals(Arrays.asList("Vestido vermelho é a cor do verão"), titles(main, 14));
		JSONObject menu = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/portal/menu.json")), "UTF-8"));
		// Dropping the first item of the second menu group and passing the menu back through
		// jsonCallback rebuilds the slugs, so the search page moves to 13 and search must follow
		// that index.
		menu.getJSONArray("groups").getJSONObject(1).getJSONArray("itens").remove(0);
		main.jsonCallback(menu);
		main.searchBoxInput.setText("vestido");
		main.searchBoxInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(13, pager.getCurrentItem());
		assertEquals("search", Global.arraySlugs.get(13));
	}

	@Test
	public void shareAppOffersTheStoreLinks() throws Exception {
		launch();
		Global.menuElements.get("compartilhar").performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// With no post opened, urlPost holds the Play store link, and the share text carries it
		// together with the iOS link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Global.urlPost));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Global.urlPostiOS));
		assertTrue(Global.urlPost.startsWith("https://play.google.com/"));
	}

	@Test
	public void socialIconsOpenTheAppOrTheBrowser() throws Exception {
		launch();
		// The icons sit in the first child of the menu table's last row; each tap starts an intent
		// whose data string is that icon's link, tapped in order 0, 2, 1 to show each icon keeps
		// its own link.
		ViewGroup row = (ViewGroup) Global.tableLayoutMenu.getChildAt(Global.tableLayoutMenu.getChildCount() - 1);
		ViewGroup icons = (ViewGroup) row.getChildAt(0);
		icons.getChildAt(0).performClick();
		assertEquals("fb://page/000000000000000", next().getDataString());
		icons.getChildAt(2).performClick();
		assertEquals("http://instagram.com/anamodelo", next().getDataString());
		icons.getChildAt(1).performClick();
		assertEquals("https://www.youtube.com/user/AnaModelo", next().getDataString());
	}

	@Test
	public void pageViewsReachTheTracker() throws Exception {
		ScreenSlideActivity main = launch();
		main.changePage(3);
		// Each shown page is reported as "Feed " plus its slug: page 0 at launch, then the page
		// changePage(3) moves to.
		assertEquals(Arrays.asList("Feed noticias", "Feed beleza"), Global.trackerAnalytics.screenViews);
	}

	@Test
	public void pageViewsPastTheChannelsNameThePageShown() throws Exception {
		ScreenSlideActivity main = launch();
		// Pages past the channels, reached from the menu or by search, are tracked under the slug
		// of the page actually shown, with the search page last.
		Global.menuElements.get("mais-curtidos").performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.searchBoxInput.setText("vestido");
		main.searchBoxInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(Global.trackerAnalytics.screenViews.contains("Feed mais-curtidos"));
		assertEquals("Feed search", Global.trackerAnalytics.screenViews.get(Global.trackerAnalytics.screenViews.size() - 1));
	}
}
