/*
 * Exercises the account flow on the launched main screen: logging in from the menu's login row,
 * logging out by tapping it again or by a request made without an open session, the invite
 * dialog's two outcomes, and favourites set from a post's page. The shared logIn helper taps the
 * row and pumps the looper until the label ends in " | Sair", which is how each test here waits
 * for login to finish. AppTestBase resets Parse and Global after each test.
 */
package br.com.selvimex.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.facebook.Session;
import com.parse.ParseUser;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * pump stops after 400 rounds of 25 ms, about ten seconds, so a login that never completes
	 * shows up as a later failed assertion rather than a hang.
	 */
	static void logIn() throws Exception {
		Global.contentViewLogin.performClick();
		pump(() -> Global.textViewLogin.getText().toString().endsWith(" | Sair"));
	}

	@Test
	public void loginShowsTheProfileAndTappingAgainLogsOut() throws Exception {
		launch();
		logIn();
		assertEquals("Maria Silva | Sair", Global.textViewLogin.getText().toString());
		assertEquals("maria.silva@example.com", ParseUser.getCurrentUser().getString("email"));
		// The profile picture arrives asynchronously; waiting until the thumbnail no longer comes
		// from the default icon resource keeps the assertion from running before it is set.
		pump(() -> shadowOf(Global.thumbView.getDrawable()).getCreatedFromResId() != R.drawable.fb_icon_menu);
		assertNotEquals(R.drawable.fb_icon_menu, shadowOf(Global.thumbView.getDrawable()).getCreatedFromResId());
		// A second tap logs out synchronously: label, default icon and Parse user are all back
		// without any pumping.
		Global.contentViewLogin.performClick();
		assertEquals("Login via Facebook", Global.textViewLogin.getText().toString());
		assertEquals(R.drawable.fb_icon_menu, shadowOf(Global.thumbView.getDrawable()).getCreatedFromResId());
		assertNull(ParseUser.getCurrentUser());
	}

	@Test
	public void aRequestWithoutAnOpenSessionLogsOut() throws Exception {
		launch();
		logIn();
		// Closing the active session and clearing its token means fbMakeMeRequest runs without an
		// open session, which must end in a logout of both Global.currentUser and the Parse user.
		Session.getActiveSession().closeAndClearTokenInformation();
		Global.fbMakeMeRequest();
		pump(() -> Global.currentUser == null);
		assertNull(Global.currentUser);
		assertNull(ParseUser.getCurrentUser());
	}

	@Test
	public void inviteSendsOrCancelsTheRequestsDialog() throws Exception {
		launch();
		// Before login the invite item only shows a toast; after login it opens an alert dialog
		// whose positive and negative buttons report sent and cancelled.
		Global.menuElements.get("convidar").performClick();
		assertEquals("Antes de continuar, faça login.", ShadowToast.getTextOfLatestToast());
		logIn();
		Global.menuElements.get("convidar").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the button click queued on the main looper before the latest toast
		// is read.
		shadowOf(getMainLooper()).idle();
		assertEquals("Convite enviado", ShadowToast.getTextOfLatestToast());
		Global.menuElements.get("convidar").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Convite cancelado", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesAreAddedRemovedAndListed() throws Exception {
		ScreenSlideActivity main = launch();
		Single single = open(main, 0, 1);
		// tapLink returns what shouldOverrideUrlLoading returns; true means the client handled the
		// favourite link itself instead of letting the WebView load it.
		assertTrue(tapLink(single, "http://favoritar.onn/"));
		assertEquals("Você precisa fazer login para utilizar os favoritos", ShadowToast.getTextOfLatestToast());
		logIn();
		tapLink(single, "http://favoritar.onn/");
		// The favourites item moves the pager to position 12; idling one second lets the menu
		// close and the page change before its titles are read.
		Global.menuElements.get("favoritos").performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("Vestido vermelho é a cor do verão"), titles(main, 12));
		// Once the only favourite is removed, the same item refuses with a toast instead of
		// opening an empty page.
		tapLink(single, "http://favoritar.off/");
		Global.menuElements.get("favoritos").performClick();
		assertEquals("Antes, você precisa marcar algum artigo como favorito.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesPageBesideAPostsPageListsTheChangeAfterTheResume() throws Exception {
		ScreenSlideActivity main = launch();
		logIn();
		Global.menuElements.get("tecnologia").performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Single single = open(main, 11, 0);
		// The main screen is paused while the post is open, and page 12 is loaded with the old
		// favourites first, so its stored url no longer equals feedUrl after the favourite is
		// added; that difference is what makes onResume load it again.
		mainScreen.pause();
		titles(main, 12);
		tapLink(single, "http://favoritar.onn/");
		// Cleared so the pump below waits for the reload that resume starts, not the earlier load.
		Global.feedLoadFinished = false;
		mainScreen.resume();
		pump(() -> Global.feedLoadFinished);
		Global.menuElements.get("favoritos").performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(12, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(Arrays.asList("Aplicativos para cuidar da saúde"), titles(main, 12));
	}
}
