/*
 * Checks Global's read-post and favourites rules directly, with only an application context and a
 * bare ParseUser and no screen launched.
 */
package br.com.selvimex.app;

import static org.junit.Assert.*;

import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GlobalRulesTest extends AppTestBase {

	@Test
	public void readPostsMatchTheirWholeId() {
		// Read IDs must match whole: marking 12 and 7 must not make 123 or 1 count as read.
		Global.setContext(RuntimeEnvironment.getApplication());
		Global.markPostRead("12");
		Global.markPostRead("7");
		assertTrue(Global.checExist("12"));
		assertTrue(Global.checExist("7"));
		assertFalse(Global.checExist("123"));
		assertFalse(Global.checExist("1"));
	}

	@Test
	public void favouritesJoinForThePortalAndAreRemovedEverywhere() throws Exception {
		assertEquals("4,9,15", Global.implode(new JSONArray("[\"4\",\"9\",\"15\"]")));
		assertEquals("", Global.implode(new JSONArray()));
		Global.currentUser = new ParseUser();
		Global.currentPost = new JSONObject("{\"ID\":\"5\"}");
		// Adding the same post twice and removing it once leaves no copy behind; with no user,
		// is_favorite is false for any ID.
		Global.addFavorite();
		Global.addFavorite();
		Global.currentPost = new JSONObject("{\"ID\":\"6\"}");
		Global.addFavorite();
		Global.currentPost = new JSONObject("{\"ID\":\"5\"}");
		Global.rmFavorite();
		assertEquals("6", Global.implode(Global.currentUser.getJSONArray("favorites")));
		assertFalse(Global.is_favorite("5"));
		Global.currentUser = null;
		assertFalse(Global.is_favorite("6"));
	}
}
