/*
 * Shows a horizontally swiping feed whose pages come from a remote menu JSON, with a fixed header,
 * a slide-in left menu and a search overlay. onCreate sizes the header and menu, starts a thread
 * that advances a TweenManager about every 16 ms on the UI thread, and requests the menu.
 * jsonCallback filters the groups into the parallel lists Global.arraySlugs, arrayColors and
 * arrayPostType, always ending with a "search" page, and createPagination puts a fresh adapter
 * over those lists. The adapter reads the lists by position, and its getCount also restyles the
 * header for the current page. State is shared through static fields of Global, so
 * Global.rlPrincipal must be set before createSearchBox, and tweenManager must exist before any
 * tween starts.
 */
package br.com.selvimex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quint;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NUM_PAGES starts at 6 but is replaced by the size of Global.arraySlugs in jsonCallback; the
 * adapter's getCount returns it.
 */
public class ScreenSlideActivity extends FragmentActivity {

	/**
	 * The number of pages to show.
	 */
	private int NUM_PAGES = 6;

	/**
	 * The pager widget, which handles animation and allows swiping horizontally
	 * between pages.
	 */
	private ViewPager mPager;

	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private PagerAdapter mPagerAdapter;

	/**
	 * Left menu panel, 280 dp wide and as tall as the display; jsonCallback fills it through
	 * Global.createMenu, and its x position is animated through menuContainer.
	 */
	RelativeLayout AbsoluteleftMenu;
	/**
	 * Black full-screen layer shown while the menu is open; a tap on it closes the menu.
	 */
	RelativeLayout  blackOpaque;

	/**
	 * Target of every menu tween; onCreate points its view at AbsoluteleftMenu, and the accessor
	 * registered in setTweenEngine applies the tweened values to it.
	 */
	ViewContainer menuContainer;
	/**
	 * Only the runnable posted by the animation thread advances this manager.
	 */
	TweenManager tweenManager;
	/**
	 * The animation thread loops while this is true, so it starts true and the thread runs from
	 * onCreate on; only setAnimationFalse, called by onDestroy, clears it.
	 */
	private volatile boolean isAnimationRunning = true;

	/**
	 * Both search views are rebuilt by createSearchBox after each submitted search.
	 */
	EditText searchBoxInput;
	RelativeLayout searchBoxOvarlay;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before anything else because the first tween at the end of onCreate and every
		// changeMenu call animate it.
		menuContainer = new ViewContainer();

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_screen_slide);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
		ImageLoader.getInstance().init(config);

		// Must be set before createSearchBox, which adds the search overlay to this layout.
		Global.rlPrincipal = (RelativeLayout) findViewById(R.id.rlPrincipal);
		createSearchBox();
		Global.menuOpen = false;

		Context context = this.getBaseContext();
		Global.setContext(context);
		// The search listeners reach the InputMethodManager through this reference.
		Global.screenActivity = this;

		// "desc" is the same order the "lasts" context item selects.
		Global.baseOrder = "desc";
		Global.inNotRead = false;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// The full display size later sizes the menu panel and the black layer.
		Global.heightapp = displaymetrics.heightPixels;
		Global.widthapp = displaymetrics.widthPixels;
		
		// Must run before the tween below, which starts on tweenManager.
		setTweenEngine();

		
		// Header
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Density times 160 gives dpi, e.g. density 2.0 gives 320; the value is only printed.
		int densityDpi = (int)( metrics.density * 160f );
		System.out.println("densityDpi"+densityDpi);

		Global.globalHeader = (RelativeLayout) findViewById(R.id.header);
		Global.leftButton = (ImageView) findViewById( R.id.leftButton );
		Global.rightButton = (ImageView) findViewById( R.id.rightButton );
		Global.logoHeader = (ImageView) findViewById( R.id.headerLogo );

		Global.globalHeader.setBackgroundColor( Color.parseColor( "#FFFFFF" ) );

		// The header spans the full width and is 44 dp tall, the same 44 dp used as the pager's
		// top margin.
		RelativeLayout.LayoutParams LayoutParamsRelative = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Global.convertDpToPixels( 44 ) );
		LayoutParamsRelative.setMargins(0, 0, 0, 0);

		Global.globalHeader.setLayoutParams(LayoutParamsRelative);
		Global.globalHeader.setPadding( 0, 0, 0, 0 );

		// logo
		int medium = metrics.widthPixels / 2 - Global.convertDpToPixels( 62 );
		// A left margin of half the screen minus 62 dp centres the 125 dp logo; at 1080 px wide
		// and density 3 the margin is 540 - 186 = 354 px and the 375 px logo spans 354 to 729.
		RelativeLayout.LayoutParams llogo = new RelativeLayout.LayoutParams(Global.convertDpToPixels( 125 ), Global.convertDpToPixels( 44 ) );
		llogo.setMargins( medium, 0, 0, 0 );
		Global.logoHeader.setLayoutParams( llogo );
		Global.logoHeader.setAdjustViewBounds( true );

		// leftButton
		RelativeLayout.LayoutParams lLeftButton = new RelativeLayout.LayoutParams(Global.convertDpToPixels( 60 ), Global.convertDpToPixels( 44 ) );
		lLeftButton.setMargins( 0, 0, 0, 0 );
		Global.leftButton.setLayoutParams( lLeftButton );
		Global.leftButton.setAdjustViewBounds( true );


		// rightButton
		RelativeLayout.LayoutParams lRightButton = new RelativeLayout.LayoutParams(Global.convertDpToPixels( 60 ), Global.convertDpToPixels( 44 ) );
		// A left margin of the screen width minus 60 dp puts the 60 dp button flush against the
		// right edge.
		lRightButton.setMargins( metrics.widthPixels - Global.convertDpToPixels( 60 ), 0, 0, 0 );
		Global.rightButton.setLayoutParams( lRightButton );
		Global.rightButton.setAdjustViewBounds( true );


		// create menu

		AQuery aq = new AQuery(this);
		String url = Global.urlServerMenu;

		// 15 * 60 * 1000 = 900000 ms, so AQuery may answer from a cached response up to 15 minutes
		// old.
		long expire = 15*60*1000;
		aq.ajax(url, String.class, expire , new AjaxCallback<String>() {

			@Override
			public void callback(String url, String html, AjaxStatus status) {

				// If parsing fails, jsonObj stays null and jsonCallback takes its "erro" branch
				// instead of building pages.
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(html);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(jsonObj);

				try {
					jsonCallback(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

		/* Options Menu*/
		AbsoluteleftMenu = (RelativeLayout) findViewById( R.id.leftMenu );

		// The panel width matches the 280 dp the tweens move it off screen.
		RelativeLayout.LayoutParams paramsMenu = new RelativeLayout.LayoutParams(Global.convertDpToPixels( 280 ), Global.heightapp );
		AbsoluteleftMenu.setLayoutParams(paramsMenu);

		/* Escurece a tela */
		blackOpaque = (RelativeLayout) findViewById( R.id.blackMenu );
		RelativeLayout.LayoutParams paramsBlack = new RelativeLayout.LayoutParams( Global.widthapp, Global.heightapp );
		blackOpaque.setLayoutParams(paramsBlack);
		blackOpaque.setBackgroundColor(Color.parseColor("#000000"));

		// setAlpha needs API 11, so older devices only hide the layer; newer ones also make it 70%
		// opaque.
		if(Build.VERSION.SDK_INT< 11){

			blackOpaque.setVisibility(View.INVISIBLE);
		}
		else{
			blackOpaque.setAlpha(0.7f);
			blackOpaque.setVisibility(View.INVISIBLE);
		}

		// start with the menu hidden off screen
		menuContainer.view = AbsoluteleftMenu;
		// With a duration of 0 the menu jumps to -280 dp on the first tween update, so it starts
		// hidden.
		Tween.to(menuContainer, 3, 0)
		.target(-Global.convertDpToPixels(280),0)
		.ease(Quint.OUT)
		.start(tweenManager);

		// Registration lets openContextMenu show the sort menu that onCreateContextMenu inflates.
		registerForContextMenu(Global.rightButton);

		Global.rightButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Global.vibrate();

				registerForContextMenu(Global.rightButton);
				openContextMenu(Global.rightButton);
			}
		} );

		Global.leftButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Global.vibrate();
				changeMenu();

			}
		} );

		blackOpaque.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forcing menuOpen to true makes changeMenu take its closing branch.
				Global.menuOpen = true;
				Global.vibrate();
				changeMenu();
			}
		});

	}

	/**
	 * The inflated items are handled by onContextItemSelected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Infla o menu de contexto a partir do XML
		MenuInflater inflater = getMenuInflater( );
		inflater.inflate( R.menu.grid_element_menu, menu );
	}

	/**
	 * Builds overlay, then an 80 px red bar with an 80 px top margin, then the input; these sizes
	 * are raw pixels, not dp. The overlay starts GONE and openSearch shows it.
	 */
	public void createSearchBox() {
		searchBoxOvarlay  = new RelativeLayout(getBaseContext());
		RelativeLayout.LayoutParams lpsearchBoxOvarlay = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		searchBoxOvarlay.setLayoutParams(lpsearchBoxOvarlay);
		searchBoxOvarlay.setBackgroundColor(Color.parseColor("#99000000"));
		searchBoxOvarlay.setVisibility(View.GONE);

		RelativeLayout searchBox  = new RelativeLayout(getBaseContext());
		RelativeLayout.LayoutParams lpSearchBoxView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80 );
		lpSearchBoxView.setMargins( 0, 80, 0, 0 );
		searchBox.setLayoutParams(lpSearchBoxView);
		searchBox.setBackgroundColor(Color.parseColor("#d71616"));

		searchBoxInput = new EditText(getBaseContext());
		RelativeLayout.LayoutParams lpSearchBoxInput = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60 );
		lpSearchBoxInput.setMargins( 20, 10, 20, 10 );
		searchBoxInput.setLayoutParams(lpSearchBoxInput);
		searchBoxInput.setBackgroundColor(Color.parseColor("#c86363"));
		searchBoxInput.setHint("Faça sua pesquisa");
		searchBoxInput.setImeActionLabel("Buscar", KeyEvent.KEYCODE_ENTER);

		searchBoxInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Fires for any editor action, not only the Buscar key.
				Global.searchTerm = searchBoxInput.getText().toString();
				System.out.println("searchTerm: " + Global.searchTerm);

				Global.pageview("Busca " + Global.searchTerm);

				Global.searchTermSubmitted = true;
				// The adapter is rebuilt before the jump so the new pager holds the search page at
				// the last index.
				callApiAgain();
				// The search page is always the last page of Global.arraySlugs.
				changePage(Global.arraySlugs.size() - 1);

				InputMethodManager imm = (InputMethodManager) Global.screenActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchBoxInput.getApplicationWindowToken(), 0);
				searchBoxOvarlay.setVisibility(View.GONE);
				// Dropping the overlay and building a new one leaves an empty input for the next
				// search; returning false lets default handling continue.
				Global.rlPrincipal.removeView(searchBoxOvarlay);
				createSearchBox();
				return false;
			}
		});

		searchBox.addView(searchBoxInput);
		searchBoxOvarlay.addView(searchBox);
		Global.rlPrincipal.addView(searchBoxOvarlay);

		// Tapping the dark area hides the overlay and keyboard without searching, and the typed
		// text remains for the next openSearch.
		searchBoxOvarlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				InputMethodManager imm = (InputMethodManager) Global.screenActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchBoxInput.getApplicationWindowToken(), 0);
				searchBoxOvarlay.setVisibility(View.GONE);
			}
		});



	}

	/**
	 * changeMenu toggles, so calling this while the menu is open also closes the menu.
	 */
	public void openSearch() {
		searchBoxOvarlay.setVisibility(View.VISIBLE);
		changeMenu();
		searchBoxInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) Global.screenActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchBoxInput, 0);
	}

	@Override
	public boolean onContextItemSelected( MenuItem item ) {
		// Recupera qual item foi selecionado
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo( );
		// The page is read before rebuilding so changePage can return to it after the new adapter
		// is set.
		int page = mPager.getCurrentItem();

		// Verifica o menu selecionado
		if ( item.getItemId( ) == R.id.lasts ) {

			System.out.println("ultimos");
			Global.baseOrder = "desc";
			callApiAgain();
			changePage(page);

		} else if ( item.getItemId( ) == R.id.sponsors ) {

			System.out.println("em destaque");

			Global.baseOrder = "mais-curtidos";
			callApiAgain();
			changePage(page);

		} else {
			return super.onContextItemSelected( item );
		}

		return true;
	}

	/**
	 * Rebuilds only the pager; the menu JSON is not requested again.
	 */
	public void callApiAgain() {
		createPagination();
	}

	@SuppressLint("NewApi")
	public void changeMenu() {
		if(!Global.menuOpen) {
			Global.menuOpen = true;

			// slide the menu in
			Tween.to(menuContainer, 3, 0.8f)
			.target(0,0)
			.ease(Quint.OUT)
			.start(tweenManager);

			blackOpaque.setVisibility(View.VISIBLE);

		}
		else {
			Global.menuOpen = false;

			Tween.to(menuContainer, 3, 0.8f)
			.target(-Global.convertDpToPixels(280),0)
			.ease(Quint.OUT)
			.start(tweenManager);

			blackOpaque.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Example: with groups g0 to g4, g0 and g4 are dropped; every item of g1 and g2 becomes a
	 * page, while from g3 only "favoritos" and "mais-curtidos" do. With fewer than three groups
	 * nothing is kept and only the search page remains.
	 */
	public void jsonCallback(JSONObject json) throws JSONException {
		if (json != null) {
			System.out.println("json"+json);
			JSONObject jsonAndroidObj = new JSONObject();
			JSONArray jsonAndroid = new JSONArray();

			JSONArray arrayGroups = json.getJSONArray("groups");

			// drop the first and the last group
			for (int j = 1; j < arrayGroups.length()-1; j++) {
				JSONObject cannal = arrayGroups.getJSONObject(j);
				jsonAndroid.put(cannal);
			}

			jsonAndroidObj.put("groups", jsonAndroid);
			// Reusing the filtered array makes the page loop see the same groups as the menu.
			arrayGroups = jsonAndroidObj.getJSONArray("groups");

			// Global.createMenu is called right after this with the filtered JSON already stored.
			Global.jsonMenu = jsonAndroidObj;

			try {
				Global.createMenu(AbsoluteleftMenu);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String strItem, strExcerpt, strPostType;


			Global.arraySlugs = new ArrayList<String>();
			Global.arrayColors = new ArrayList<String>();
			Global.arrayPostType = new ArrayList<String>();

			for (int i = 0; i < arrayGroups.length(); i++) {
				JSONArray arrayItens = arrayGroups.getJSONObject(i).getJSONArray(
						"itens");

				// add itens
				for (int b = 0; b < arrayItens.length(); b++) {

					strItem = arrayItens.getJSONObject(b).getString("slug");
					strExcerpt = arrayItens.getJSONObject(b).getString("excerpt");
					strPostType = arrayItens.getJSONObject(b).getString("type");

					// An empty type or "page" maps to "post"; every other type maps to
					// "cpt_video".
					if(strPostType.equals("") || strPostType.equals("page")){
						strPostType = "post";	
					}
					else{
						strPostType = "cpt_video";
					}

					if(i>1 && !strItem.equals("favoritos") && !strItem.equals("mais-curtidos")){
						// nao manda
					}
					else{
						Global.arraySlugs.add(strItem);
						Global.arrayColors.add(strExcerpt);
						Global.arrayPostType.add(strPostType);
					}
				}

			}

			// The search page is appended last with the search bar's red, which is why search
			// always jumps to size - 1.
			Global.arraySlugs.add("search");
			Global.arrayColors.add("d71616");
			Global.arrayPostType.add("post");

			System.out.println(Global.arraySlugs);
			System.out.println(Global.arrayColors);
			System.out.println(Global.arrayPostType);

			NUM_PAGES = Global.arraySlugs.size();
			System.out.println("NUM_PAGES " + NUM_PAGES);

			createPagination();

			
			// Global.arraySlugsMenu is not filled in this class; the first entry is used for the
			// logged page view.
			Global.pageview("Feed " + Global.arraySlugsMenu.get( 0 ));

		} else {
			System.out.println("erro");
		}
	}

	/**
	 * Setting the flag first makes onPageSelected skip its range check for this jump; num must be
	 * a valid index into Global.arraySlugs.
	 */
	public void changePage( int num ) {
		Global.sliderSelectedByMenu = true;
		
		Global.pageview("Feed " + Global.arraySlugs.get( num ));
		
		mPager.setCurrentItem( num );
	}

	@SuppressLint("NewApi")
	public void createPagination() {

		showLoading(this);

		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (CustomViewPager) findViewById( R.id.pager );

		mPagerAdapter = new ScreenSlidePagerAdapter( getFragmentManager( ) );
		mPager.setAdapter(mPagerAdapter);
		mPager.setBackgroundColor( Color.WHITE );

		DisplayMetrics displaymetrics = new DisplayMetrics();

		ScreenSlideActivity.this.getWindowManager( ).getDefaultDisplay( ).getMetrics( displaymetrics );
		int height = displaymetrics.heightPixels;
		int newHeight =height-Global.convertDpToPixels( 50 );

		RelativeLayout.LayoutParams layoutParamsLinear = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				newHeight);
		layoutParamsLinear.setMargins(0, Global.convertDpToPixels( 44 ), 0, 0);

		mPager.setLayoutParams( layoutParamsLinear );

		mPager.setOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected( int position ) {

				// A swipe to or past Global.sliderOptionsValid snaps back, e.g. with 4 valid
				// options a swipe to 4 calls changePage(3).
				if( !Global.sliderSelectedByMenu ) {
					System.out.println("SLIDER: CHANGE " + position + " e vou até " + Global.sliderOptionsValid );
					if( position >= Global.sliderOptionsValid ) {
						changePage(Global.sliderOptionsValid - 1);
					}
				}

				// Cleared on every selection so only the next menu-driven jump skips the check.
				Global.sliderSelectedByMenu = false;

				invalidateOptionsMenu();

				// all menu to the standard color
				for (Map.Entry<String, LinearLayout> entry : Global.menuElements.entrySet()) {
					LinearLayout value = entry.getValue();

					value.setBackgroundColor( Color.parseColor( "#ffffff" ) );
				}

				// highlight the menu item of the selected page
				if( position < Global.sliderOptionsValid ) {
					Global.menuElements.get(Global.arraySlugsMenu.get( position )).setBackgroundColor(Color.parseColor("#dfdfdf"));
				}

			}
		} );

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fragments come from the support v13 state adapter over the framework FragmentManager, one
	 * per slug.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem( int position ) {

			// Position indexes the parallel lists, which jsonCallback always grows together.
			final String slug = Global.arraySlugs.get( position );
			final String color = Global.arrayColors.get( position );

			return ScreenSlidePageFragment.create( position, slug, color );
		}

		@Override
		public int getCount() {
			// Uses the pager's current page rather than a position, so the header restyles
			// whenever the pager asks for the count.
			final int page = mPager.getCurrentItem();
			// Excerpts are stored without "#", e.g. "d71616" becomes "#d71616"; Color.parseColor
			// throws if the result is not a valid colour.
			final String color = "#" + Global.arrayColors.get(page);
			final String slug = Global.arraySlugs.get(page);

			if( slug.equals( "noticias" ) || slug.equals( "videos" ) || slug.equals( "favoritos" ) || slug.equals( "mais-curtidos" ) ) {

				final int bgLeft = getResources().getIdentifier("left_button", "drawable", getPackageName());
				final int bgRight = getResources().getIdentifier("right_button_more", "drawable", getPackageName());
				final int bgLogo = getResources().getIdentifier("header_bar", "drawable", getPackageName());

				Global.leftButton.setImageResource(bgLeft);
				Global.rightButton.setImageResource(bgRight);
				Global.logoHeader.setImageResource(bgLogo);
			}
			else {
				// Every other slug uses the white drawables and clears Global.inNotRead.
				Global.inNotRead = false;

				final int bgLeft = getResources().getIdentifier("left_button_white", "drawable", getPackageName());
				Global.leftButton.setImageResource(bgLeft);

				final int bgRight = getResources().getIdentifier("right_button_more_white", "drawable", getPackageName());
				Global.rightButton.setImageResource(bgRight);

				final int bgLogo = getResources().getIdentifier("header_bar_white", "drawable", getPackageName());
				Global.logoHeader.setImageResource(bgLogo);
			}

			Global.globalHeader.setBackgroundColor( Color.parseColor ( color ) );
			return NUM_PAGES;
		}
	}

	/**
	 * Prints and returns false, which does not consume the event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("TOUCH END");
		return false;
	}

	/**
	 * Registering ViewContainerAccessor lets Tween.to animate ViewContainer objects; it happens
	 * before the first tween in onCreate.
	 */
	private void setTweenEngine() {
		tweenManager = new TweenManager();
		setAnimationThread();

		Tween.registerAccessor(ViewContainer.class, new ViewContainerAccessor());

	}


	/**
	 * Sets the animation thread up.
	 */
	private void setAnimationThread() {
		// Each pass after the first posts the elapsed time to the UI thread, e.g. 17 ms gives
		// delta 0.017 s; the first pass only records the start time, and views are only touched on
		// the UI thread.
		Thread animationThread = new Thread(new Runnable() {
			private long lastMillis = -1;

			@Override
			public void run() {
				while (isAnimationRunning) {

					if (lastMillis > 0) {
						// Tempo atual
						long currentMillis = System.currentTimeMillis();
						// diferença do tempo em milissegundos
						long milisDifference = currentMillis - lastMillis;
						// segundos que já passaram desde a última vez
						final float delta = (milisDifference / 1000.0f);

						// Update the tween on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tweenManager.update(delta);
							}
						});

						// atualiza o tempo
						lastMillis = currentMillis;
					} else {
						// define o tempo atual pela primeira vez
						lastMillis = System.currentTimeMillis();
					}

					// A sleep of 16 ms aims at roughly 60 updates per second; interruptions are
					// ignored and the loop only ends when isAnimationRunning turns false.
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
					}
				}
			}
		});
		animationThread.start();
	}

	/**
	 * Stops the animation loop after at most one more sleep.
	 */
	private void setAnimationFalse() {
		isAnimationRunning = false;

	}

	private void setAnimationTrue() {
		isAnimationRunning = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the animation thread's loop once the activity is destroyed.
		setAnimationFalse();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to Parse so a Facebook login started elsewhere can complete.
		ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A pending push is handled once: the AQuery cache is cleared asynchronously,
		// Global.callSimilar runs, and the field is nulled.
		if ( Global.singlePush != null ) {

			AQUtility.cleanCacheAsync(getApplicationContext());
			Global.callSimilar( Global.singlePush, null );

			Global.singlePush = null;
		}
		ParseUser currentUser = ParseUser.getCurrentUser();
		// The Parse user is read again on every resume.
		Global.currentUser = currentUser;
	}

	@SuppressWarnings("unused")
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {

		if (state.isOpened()) {
		} else if (state.isClosed()) {
		}

	}

	/**
	 * The given activity's layout must contain R.id.loading.
	 */
	public static void showLoading(final Activity activity) {

		RelativeLayout loading = (RelativeLayout) activity.findViewById( R.id.loading );
		loading.setVisibility(View.VISIBLE);
	}

	public static void hideLoading(final Activity activity) {

		RelativeLayout loading = (RelativeLayout) activity.findViewById( R.id.loading );
		loading.setVisibility(View.GONE);
	}

}
