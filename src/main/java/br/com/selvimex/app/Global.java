/*
 * Global application object and static hub for the app. Its onCreate starts the analytics tracker
 * and Parse. Its static methods build the side drawer from jsonMenu, run the Facebook login
 * through Parse, open share targets, record read posts in SharedPreferences, keep favorites on the
 * Parse user, and fetch a similar post. Every helper reads shared static fields such as mContext,
 * screenActivity, singleActivity, currentUser and currentPost. This class never assigns
 * screenActivity or singleActivity, so callers must set them, call setContext and fill jsonMenu
 * before createMenu or any helper that uses them.
 */
package br.com.selvimex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the Application subclass, its onCreate runs once per process before any activity is created.
 * Every other member is static, so state lives as long as the process and returns to its declared
 * defaults when the process is recreated.
 */
public class Global extends Application{
	/**
	 * Created in onCreate. pageview sends every screen hit through it, so pageview must not run
	 * before onCreate.
	 */
	public static Tracker trackerAnalytics;
	
	/**
	 * Filled by createMenu. It maps each item slug to its position counted across all groups: with
	 * three items in the first group, the second item of the second group maps to 4.
	 */
	public static HashMap<String, Integer> menuMap;
	/**
	 * Filled by createMenu. It maps each item slug to the clickable row container for that item,
	 * and a repeated slug replaces the earlier entry.
	 */
	public static HashMap<String, LinearLayout> menuElements;
	
	/**
	 * Base of the feed API; callSimilar appends "feed/unique/" and a post id to it.
	 */
	public static String urlServer = "http://portal.example/m/";
	public static String urlServerSite = "http://portal.example/";
	public static String urlServerMenu = "http://portal.example/m/menu/";
	
	/**
	 * The open post screen, or null when only the list screen is showing. goToSingle finishes it
	 * before opening another, and linkLogoHeader, send_whats and isPackageExisted use it.
	 */
	public static Single singleActivity;
	/**
	 * Overwritten with each group's items while createMenu loops, so afterwards it holds the last
	 * group's items.
	 */
	public static JSONArray arrayItens = null;
	
	/**
	 * Must contain a "groups" array before createMenu runs; otherwise getJSONArray throws.
	 */
	public static JSONObject jsonMenu = null;
	/**
	 * The post being viewed. addFavorite and rmFavorite read its "ID", and callSimilar replaces it
	 * before opening the post screen.
	 */
	public static JSONObject currentPost = null;
	
	/**
	 * Null means logged out. fbMakeMeRequest sets it and fbOnLogoutButtonClicked clears it;
	 * createMenu and the favorites and invite paths branch on it.
	 */
	public static ParseUser currentUser = null;
	
	/**
	 * Rebuilt from scratch on every createMenu call.
	 */
	static TableLayout tableLayoutMenu = null;
	public static RelativeLayout globalHeader = null;
	/**
	 * The drawer's login row. Its click listener is swapped between the login and logout handlers,
	 * so only one of them is active at a time.
	 */
	public static LinearLayout contentViewLogin = null;
	private static LinearLayout contentViewBusca = null;

	/**
	 * textViewLogin shows either "Login via Facebook" or the user's name followed by " | Sair";
	 * textViewBusca is the search row's label.
	 */
	public static TextView textViewLogin,textViewBusca = null;
	/**
	 * Shows the Facebook icon when logged out and the profile picture once LoginSetTextAndImageBt
	 * has a user.
	 */
	public static ImageView thumbView = null;
	public static ScreenSlideActivity screenActivity = null;
	
	/**
	 * titlePost, urlImagePost and urlPost are the share payload read by send_whats, send_facebook
	 * and send_twitter. The "compartilhar" menu item overwrites titlePost and urlPost.
	 */
	public static String titlePost;
	public static String urlImagePost;
	public static String urlPost;
	protected static String urlPostiOS;
	public static String baseUrl;
	protected static String searchTerm = null;
	public static ArrayList<String> arrayIds;
	public static ArrayList<String> arrayFavIDs = null;
	/**
	 * Set on every menu click: true only when the clicked item is "nao-lidas".
	 */
	public static Boolean inNotRead;
	/**
	 * Parallel to arrayColors: getColor pairs entries at the same index, so arraySlugs must be at
	 * least as long as arrayColors.
	 */
	public static ArrayList<String> arraySlugs = null;
	/**
	 * Item slugs in drawer order. An item's view tag is its index here, and the click handler
	 * looks the slug up by that tag.
	 */
	public static ArrayList<String> arraySlugsMenu = null;
	public static ArrayList<String> arrayColors  = null;
	public static ArrayList<String> arrayPostType  = null;
	protected static ParseConfig parseConfig;
	protected static String singlePush = null;
	protected static boolean searchTermSubmitted = false;
	public static String postType;
	
	public static ImageView logoHeader,leftButton,rightButton;
	public static ListView currenList;
	public static RelativeLayout rlPrincipal;
	public static Boolean menuOpen;
	/**
	 * Set true by createMenu. verifyRestartApp restarts the app when it is still false, which is
	 * the case after a process restart has reset the statics.
	 */
	public static boolean isStandByApp;
	public static String baseOrder;
public static int widthapp,heightapp;

	/**
	 * Number of items in the first two menu groups, recomputed by each createMenu.
	 */
	static int sliderOptionsValid = 0;
	public static boolean sliderSelectedByMenu = false;
	/**
	 * The page chosen from the drawer. The delayed runnable reads it when it fires, not when the
	 * click happened.
	 */
	public static int pageMenu;
	static String currentUrl = "";
	public static boolean feedLoadFinished = false; 
	public static int limitResults = 22;
	
	public static Vibrator vibe;

	private static final String EXTRA_MESSAGE = null;
	/**
	 * Set through setContext. Every view built in createMenu, every dp conversion, vibrate and the
	 * preference helpers depend on it, so it must be set first.
	 */
	static Context mContext;

	/**
	 * The app's start: the tracker must exist before the first page view, and Parse before any
	 * ParseUser call.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		trackerAnalytics = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	}

	 /**
	  * Looks the service up from mContext on each call and vibrates for 20 ms.
	  */
	 public static void vibrate () {
  		vibe = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibe.vibrate(20);
	 }
	 
	 /**
	  * Only postType travels in the intent; the post itself is passed through currentPost.
	  * Finishing the current post screen first keeps only one of them open through this path. The
	  * start and the slide animation go through screenActivity, which must not be null.
	  */
	 public static void goToSingle(int tag,String postType){
			if(singleActivity != null)
			{
				singleActivity.finish();
			}
			Intent intent = new Intent(mContext, Single.class);
			intent.putExtra("postType", postType);
			screenActivity.startActivity(intent);
			screenActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	 }
	 
	 /**
	  * Arms the login row for logging in with the public_profile and email permissions. The Parse
	  * callback calls fbAuth, which fetches the profile only when the session is open, and then
	  * hands the row to loginButtonOnClickOFF.
	  */
	 public static void loginButtonOnClickON(){
		 contentViewLogin.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("Login via facebook");
					vibrate();
					List<String> permissions = Arrays.asList("public_profile", "email");

					ParseFacebookUtils.logIn( permissions, screenActivity, new LogInCallback() {
					  @Override
					  public void done(ParseUser user, ParseException err) {
					    System.out.println("user:" + user);
					    fbAuth();
					    loginButtonOnClickOFF();
					  }
					});
				}
			});
	 }
	 /**
	  * Refreshes the row's name and picture from currentUser, then arms the row for logout. The
	  * logout click clears the session, restores the icon and label, and re-arms login, so the two
	  * methods keep passing the row back and forth.
	  */
	 public static void loginButtonOnClickOFF(){
		 LoginSetTextAndImageBt();
		 contentViewLogin.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("Logout via facebook");
					vibrate();
					fbOnLogoutButtonClicked();
					thumbView.setImageResource(R.drawable.fb_icon_menu);
					textViewLogin.setText("Login via Facebook");
					loginButtonOnClickON();
				}
			});
	 }
	 /**
	  * Chooses the header logo from the post screen when one is open, otherwise from the list
	  * screen. A click closes the post screen, goes to page 0 and scrolls the main list to the
	  * top.
	  */
	 public static void linkLogoHeader(){
		 ImageView logoHeader;
		 if(singleActivity != null){
			 logoHeader = (ImageView) singleActivity.findViewById(R.id.headerLogo);
		 }else {
			 logoHeader = (ImageView) screenActivity.findViewById(R.id.headerLogo);
		 }
		
		 logoHeader.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(singleActivity != null){
						singleActivity.finish();
					}
					screenActivity.changePage(0);
					ListView mainListView = (ListView) screenActivity.findViewById(R.id.main_list_view);
					mainListView.smoothScrollToPosition(0);
				}
			});
	 }
	 /**
	  * The search row opens search on the list screen. createMenu installs this right after
	  * building the row.
	  */
	 public static void ListenerBusca(){
		 contentViewBusca.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				screenActivity.openSearch();
			}
		});
	 }

	 /**
	  * Builds the whole drawer into rl, from top to bottom: the "VOCÊ" header, the login row, the
	  * search row, a header plus one row per item for each group in jsonMenu, and the social icons
	  * row, all inside a ScrollView. It resets arraySlugsMenu, sliderOptionsValid, menuMap and
	  * menuElements. It throws JSONException when a group or item lacks a key it reads, and it
	  * needs mContext, jsonMenu and screenActivity set beforehand.
	  */
	 @SuppressLint("NewApi")
	public static void createMenu(RelativeLayout rl) throws JSONException
	 {
		// Facebook is initialized here, before the login row's listener can call
		// ParseFacebookUtils.logIn.
		ParseFacebookUtils.initialize("YOUR_FACEBOOK_APP_ID");
			
			// Marks the drawer as built; verifyRestartApp checks this flag.
			isStandByApp = true;
			
			// Sizes are design units passed through convertDpToPixels: the menu is 280 wide, item
			// rows are 50 tall and header rows are 25 tall.
			TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(Global.convertDpToPixels(280), TableLayout.LayoutParams.WRAP_CONTENT);
			
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(Global.convertDpToPixels(280),Global.convertDpToPixels(50));
			TableRow.LayoutParams rowHeader = new TableRow.LayoutParams(Global.convertDpToPixels(280),Global.convertDpToPixels(25));
			
			TableRow.LayoutParams contentParams = new TableRow.LayoutParams(Global.convertDpToPixels(280),Global.convertDpToPixels(50));
			contentParams.setMargins(0, 0, 0, 1);
			
			
			// Widths add up inside the 280 row: border 4 + text 226 + arrow 45 = 275. For rows
			// with an extra icon: 4 + 16 margin + 30 icon + 180 text + 45 = 275.
			TableRow.LayoutParams textParams = new TableRow.LayoutParams(Global.convertDpToPixels(226),Global.convertDpToPixels(50));
			textParams.setMargins(0, 0, 0, 0);
			
			TableRow.LayoutParams textParamsP = new TableRow.LayoutParams(Global.convertDpToPixels(180),Global.convertDpToPixels(50));
			textParamsP.setMargins(0, 0, 0, 0);
		
			TableRow.LayoutParams LayoutArrow = new TableRow.LayoutParams(Global.convertDpToPixels(45),Global.convertDpToPixels(45));
			LayoutArrow.setMargins(0, 0, 0, 0);
			
			TableRow.LayoutParams LayoutThumb = new TableRow.LayoutParams(Global.convertDpToPixels(40),Global.convertDpToPixels(40));
			LayoutThumb.setMargins(Global.convertDpToPixels(11), Global.convertDpToPixels(5), 0, 0);
			
			TableRow.LayoutParams LayoutThumbP = new TableRow.LayoutParams(Global.convertDpToPixels(30),Global.convertDpToPixels(30));
			LayoutThumbP.setMargins(Global.convertDpToPixels(16), Global.convertDpToPixels(8), 0, 0);
			
			TableRow.LayoutParams LayoutBorder = new TableRow.LayoutParams(Global.convertDpToPixels(4),Global.convertDpToPixels(50));
			LayoutBorder.setMargins(0, 0, 0, 0);
			
			ScrollView scrollview = new ScrollView(mContext);
			tableLayoutMenu = new TableLayout(mContext);
			tableLayoutMenu.setLayoutParams(tableParams);
			// Dividers are set only when the API level is above 11.
			if(Build.VERSION.SDK_INT > 11){
				tableLayoutMenu.setDividerDrawable(new ColorDrawable(0x11111199));
				tableLayoutMenu.setDividerPadding(1);
			}
			
			TableRow tableRowHeaderLogin = new TableRow(mContext);
			tableRowHeaderLogin.setLayoutParams(rowHeader);
			tableRowHeaderLogin.setBackgroundColor(Color.parseColor("#ececec"));
			
			TextView textViewHeaderLogin = new TextView(mContext);

			// Loaded once and reused for every label in the menu.
			Typeface latoRegular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lato-Bold.ttf");
			textViewHeaderLogin.setTypeface(latoRegular);

			textViewHeaderLogin.setTextSize(12);
			textViewHeaderLogin.setTextColor(Color.parseColor("#888888"));
			textViewHeaderLogin.setPadding(Global.convertDpToPixels(14),Global.convertDpToPixels(6),Global.convertDpToPixels(10), 0);
			textViewHeaderLogin.setBackgroundColor(Color.parseColor("#ececec"));
			
			textViewHeaderLogin.setLayoutParams(rowHeader);
			
			textViewHeaderLogin.setText("VOCÊ");
			tableRowHeaderLogin.addView(textViewHeaderLogin);
			tableLayoutMenu.addView(tableRowHeaderLogin);
			
			//Você => Login Facebook
			TableRow tableRowLogin = new TableRow(mContext);
			tableRowLogin.setLayoutParams(rowParams);
			tableRowLogin.setBackgroundColor(Color.parseColor("#CCCCCC"));
			
			textViewLogin = new TextView(mContext);
			
			textViewLogin.setTypeface(latoRegular);

			textViewLogin.setTextSize(15);
			textViewLogin.setTextColor(Color.parseColor("#444444"));
			textViewLogin.setPadding(Global.convertDpToPixels(15),Global.convertDpToPixels(15),0, Global.convertDpToPixels(10));
			textViewLogin.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
			// Narrower than the item text (200 vs 226) because the login row also holds the
			// 40-wide thumbnail with its 11 margin.
			TableRow.LayoutParams textParamsLogin = new TableRow.LayoutParams(Global.convertDpToPixels(200),Global.convertDpToPixels(50));
			textParamsLogin.setMargins(0, 0, 0, 0);
			textViewLogin.setLayoutParams(textParamsLogin);
			
			textViewLogin.setText("Login via Facebook");
			
			View borderViewLogin = new View(mContext);
			borderViewLogin.setLayoutParams(LayoutBorder); 
			borderViewLogin.setBackgroundColor(Color.parseColor("#3b5998"));
			
			
			thumbView  = new ImageView(Global.mContext);
			
			thumbView.setLayoutParams(LayoutThumb); 
			thumbView.setAdjustViewBounds(true);
			thumbView.setBackgroundColor(Color.WHITE);
			thumbView.setImageResource(R.drawable.fb_icon_menu);
			
			contentViewLogin = new LinearLayout(mContext);
			contentViewLogin.setBackgroundColor(Color.parseColor("#FFFFFF"));
			contentViewLogin.setLayoutParams(contentParams);
			
			// The row starts in the mode that matches the current login state; with a user it
			// shows the name and picture at once.
			if(currentUser != null) {
				loginButtonOnClickOFF();
			}else {
				loginButtonOnClickON();
			}

			// The order of addView sets the left-to-right order: colored border, icon, label.
			contentViewLogin.addView(borderViewLogin);
			contentViewLogin.addView(thumbView);
			contentViewLogin.addView(textViewLogin);
			tableRowLogin.addView(contentViewLogin);
			
			tableLayoutMenu.addView(tableRowLogin);

			//BUSCA
			TableRow tableRowBusca = new TableRow(mContext);
			tableRowBusca.setLayoutParams(rowParams);
			tableRowBusca.setBackgroundColor(Color.parseColor("#CCCCCC"));
			
			textViewBusca = new TextView(mContext);
			
			textViewBusca.setTypeface(latoRegular);
			textViewBusca.setTextSize(15);
			textViewBusca.setTextColor(Color.parseColor("#444444"));
			textViewBusca.setPadding(Global.convertDpToPixels(15),Global.convertDpToPixels(15),0, Global.convertDpToPixels(10));
			textViewBusca.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// The search label reuses the login label's 200 × 50 layout so both rows line up.
			textViewBusca.setLayoutParams(textParamsLogin);
			textViewBusca.setText("Pesquisar");
			
			contentViewBusca = new LinearLayout(mContext);
			contentViewBusca.setBackgroundColor(Color.parseColor("#FFFFFF"));
			contentViewBusca.setLayoutParams(contentParams);
			contentViewBusca.addView(textViewBusca);
			tableRowBusca.addView(contentViewBusca);

			tableLayoutMenu.addView(tableRowBusca);
			ListenerBusca();
		
			//FINALIZA BUSCA
			//GROUPS
			arraySlugsMenu = new ArrayList<String>();
			sliderOptionsValid = 0;
			
			// Each group is expected as {"group": header text, "itens": [items with slug, excerpt,
			// name and icon_image]}.
			JSONArray arrayGroups = jsonMenu.getJSONArray("groups");
			// index and menuMapCount advance together, once per item, so an item's view tag equals
			// its menuMap value and its position in arraySlugsMenu.
			int index = 0;
			menuMap = new HashMap<String, Integer>();
			menuElements = new HashMap<String, LinearLayout>();
			int menuMapCount = 0;
			for (int i = 0;i < arrayGroups.length(); i++) {
				arrayItens = arrayGroups.getJSONObject(i).getJSONArray("itens");
				String strHeader = arrayGroups.getJSONObject(i).getString("group");
				TableRow tableRowHeader = new TableRow(mContext);
				tableRowHeader.setLayoutParams(rowHeader);
				tableRowHeader.setBackgroundColor(Color.parseColor("#ececec"));
				
				TextView textViewHeader = new TextView(mContext);
				textViewHeader.setTypeface(latoRegular);
				textViewHeader.setTextSize(12);
				textViewHeader.setTextColor(Color.parseColor("#888888"));
				textViewHeader.setPadding(Global.convertDpToPixels(14),Global.convertDpToPixels(6),Global.convertDpToPixels(10), 0);
				textViewHeader.setBackgroundColor(Color.parseColor("#ececec"));
				
				textViewHeader.setLayoutParams(rowHeader);
				textViewHeader.setAllCaps(true);
				textViewHeader.setText(strHeader);
				tableRowHeader.addView(textViewHeader);
				tableLayoutMenu.addView(tableRowHeader);
				for (int b = 0;b < arrayItens.length(); b++) {
					
					// Only items in the first two groups count toward sliderOptionsValid.
					if(i<= 1)
					{
						sliderOptionsValid ++;
					}
					final String strItem = arrayItens.getJSONObject(b).getString("slug");
					// excerpt is a hex color without the '#'; an empty one gives "#", which is
					// replaced by white. For example, "f41200" becomes "#f41200". parseColor at
					// the border view throws on any text that is not a valid color.
					String strExcerpt = "#"+arrayItens.getJSONObject(b).getString("excerpt");
					if(strExcerpt.equals("#")) {
						strExcerpt = "#ffffff";
					}
					String strName = arrayItens.getJSONObject(b).getString("name");
					String strImg = arrayItens.getJSONObject(b).getString("icon_image");
					arraySlugsMenu.add(strItem);
					menuMap.put(strItem, menuMapCount);
					menuMapCount++;
					
					System.out.println("NOME"+strName);
					
					
					
					TableRow tableRow = new TableRow(mContext);
					tableRow.setLayoutParams(rowParams);
					tableRow.setBackgroundColor(Color.parseColor("#CCCCCC"));
					
					final TextView textView = new TextView(mContext);

					textView.setTypeface(latoRegular);
					
					textView.setTextSize(15);
					textView.setTextColor(Color.parseColor("#444444"));
					textView.setPadding(Global.convertDpToPixels(15),Global.convertDpToPixels(15),0, Global.convertDpToPixels(10));
					
					textView.setLayoutParams(textParams);
					textView.setText(strName);
					// A fresh container per item, stored by slug so the later addView calls and
					// outside code reach the same view.
					menuElements.put(strItem,new LinearLayout(mContext));
					menuElements.get(strItem).setBackgroundColor(Color.parseColor("#FFFFFF"));
					menuElements.get(strItem).setLayoutParams(contentParams);
					final ImageView imageView = new ImageView(Global.mContext);
					imageView.setImageResource(R.drawable.button_menu);
					imageView.setLayoutParams(LayoutArrow); 
					
					imageView.setAdjustViewBounds(true);
					
					
					View borderView = new View(mContext);
					borderView.setLayoutParams(LayoutBorder); 
					borderView.setBackgroundColor(Color.parseColor(strExcerpt));
					
					
					// The tag is the item's index in arraySlugsMenu; the click handler turns it
					// back into a slug and a page number.
					menuElements.get(strItem).setTag(index);index++;
					menuElements.get(strItem).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							System.out.println("FECHA "+v.getTag());
							vibrate();
							
								// The click maps the tag to a page, then handles the special slugs
								// before the page change at the end.
								pageMenu = (Integer) v.getTag();
								System.out.println(arraySlugsMenu.get(pageMenu));
								inNotRead = false;
	                            //se estiver clicando em NÃO LIDAS
	                            if(arraySlugsMenu.get(pageMenu).equals("nao-lidas")){
	                            	// "nao-lidas" flags unread mode, forces page 0 and reloads the
	                            	// feed.
	                            	inNotRead = true;
									pageMenu = 0;
									screenActivity.callApiAgain();
	                            }else {
	                            	// "compartilhar" shares install text through a chooser and
	                            	// returns early, so neither the page nor the drawer changes.
	                            	if(arraySlugsMenu.get(pageMenu).equals("compartilhar"))
	                            	{
	                            		urlPost = "https://play.google.com/store/apps/details?id=com.example.anamodelo";
	                            		urlPostiOS = "https://itunes.apple.com/us/app/ana-modelo-app/id000000000?ls=1&mt=8";
	                            		titlePost = "Instale o app da Ana Modelo";
	                            		String strShareTxt = titlePost+": \nVersão iOS "+urlPostiOS+" \nVersão Android "+urlPost;
	                            		Intent sendIntent = new Intent(Intent.ACTION_SEND);
	                            		sendIntent.setType("text/plain");
	                            		sendIntent.putExtra(Intent.EXTRA_SUBJECT, titlePost);
	                            		sendIntent.putExtra(Intent.EXTRA_TEXT, strShareTxt);
	                            		screenActivity.startActivity(Intent.createChooser(sendIntent, "Compartilhar App Ana Modelo"));
	                            		screenActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	                            		return;
	                            	}
	                            	// "convidar" opens the Facebook invite dialog and also returns
	                            	// before any page change.
	                            	if(arraySlugsMenu.get(pageMenu).equals("convidar")){
	                            		sendRequestDialog();
	                            		return;
	                            	}
	                            	// "favoritos" needs a login. With a "favorites" key holding an
	                            	// empty array it toasts and stops; with no key at all it goes
	                            	// on.
	                            	if(arraySlugsMenu.get(pageMenu).equals("favoritos")){
										if(currentUser == null){
											Toast.makeText(screenActivity.getApplicationContext(), "É necessário fazer login para ver sua lista de favoritos.", Toast.LENGTH_SHORT).show();
											return;
										}
	                            		if(currentUser.has("favorites")){
	                            			  JSONArray favs = currentUser.getJSONArray("favorites");
	                            			  if(favs.length() == 0){
	                            				  Toast.makeText(screenActivity.getApplicationContext(), "Antes, você precisa marcar algum artigo como favorito.", Toast.LENGTH_SHORT).show(); 
	                            				  return;
	                            			  }
	                            		}
	                            		// For "favoritos" and "mais-curtidos" the page index is
	                            		// one less than the menu position: tag 5 opens page 4.
	                            		pageMenu--;

	                            	}else if(arraySlugsMenu.get(pageMenu).equals("mais-curtidos")){
										pageMenu--;
									}else {
		                            	inNotRead = false;
		                            	
		                            }
	                            }
	                            // Page 0 reloads the feed before it is shown.
	                            if(pageMenu == 0){
									screenActivity.callApiAgain();
	                            }
	                            // The Handler is created in onClick on the UI thread, so it posts
	                            // to the main looper. changeMenu runs at once, and the page switch
	                            // follows 1000 ms later using whatever pageMenu holds at that
	                            // moment.
	                            Handler handler = new Handler(); 
	                            handler.postDelayed(new Runnable() { 
	                                 public void run() { 
	                                      //o que fazer após os segundos determinados
		                            		screenActivity.changePage(pageMenu);
	                                 } 
	                            }, 1000);
	                            screenActivity.changeMenu();
							
						}
					});

					
					// These three slugs get an extra 30 × 30 icon and the narrower 180 text width
					// so the row still fits.
					if(strItem.equals("favoritos") || strItem.equals("nao-lidas") || strItem.equals("mais-curtidos")){
						ImageView thumbViewLike  = new ImageView(Global.mContext);
						thumbViewLike.setLayoutParams(LayoutThumbP);
						thumbViewLike.setAdjustViewBounds(true);
						if(strItem.equals("favoritos")){
							thumbViewLike.setImageResource(R.drawable.menu_favorito);
						}if(strItem.equals("nao-lidas")){
							thumbViewLike.setImageResource(R.drawable.menu_lidas);
						}if(strItem.equals("mais-curtidos")){
							thumbViewLike.setImageResource(R.drawable.menu_likes);
						}
						menuElements.get(strItem).addView(thumbViewLike);
						textView.setLayoutParams(textParamsP);
					
					}
					// Added after the optional icon, so such rows read icon, border, label, arrow.
					menuElements.get(strItem).addView(borderView);
					menuElements.get(strItem).addView(textView);
					menuElements.get(strItem).addView(imageView);
					tableRow.addView(menuElements.get(strItem));
					tableLayoutMenu.addView(tableRow);
				}
				
			}

			//FINALIZA GROUPS
			//SOCIAL MENU
			///SIGA NO:
			///menu_facebook menu_youtube menu_instagram menu_twitter menu_google
			TableRow tableRowHeader = new TableRow(mContext);
			tableRowHeader.setLayoutParams(rowHeader);
			tableRowHeader.setBackgroundColor(Color.parseColor("#ececec"));
			
			TextView textViewHeader = new TextView(mContext);
			textViewHeader.setTypeface(latoRegular);
			textViewHeader.setTextSize(12);
			textViewHeader.setTextColor(Color.parseColor("#888888"));
			textViewHeader.setPadding(Global.convertDpToPixels(14),Global.convertDpToPixels(6),Global.convertDpToPixels(10), 0);
			textViewHeader.setBackgroundColor(Color.parseColor("#ececec"));
			
			textViewHeader.setLayoutParams(rowHeader);
			
			textViewHeader.setText("SIGA MINHAS DICAS NO:");
			tableRowHeader.addView(textViewHeader);
			tableLayoutMenu.addView(tableRowHeader);
			TableRow tableRow = new TableRow(mContext);
			tableRow.setLayoutParams(rowParams);
			tableRow.setBackgroundColor(Color.parseColor("#CCCCCC"));
			TableRow tableRowSociais = new TableRow(mContext);
			tableRowSociais.setLayoutParams(rowParams);
			tableRowSociais.setBackgroundColor(Color.parseColor("#CCCCCC"));
			
			// Parallel arrays: each icon's tag is its index, and the click handler uses it to take
			// the URL from the same slot, so both arrays must keep the same length and order.
			final String[] menuSociaisImages = {"menu_facebook","menu_youtube","menu_instagram","menu_twitter","menu_google"};
			final String[] menuSociaisUrls = {"http://facebook.com/AnaModeloOficial","https://www.youtube.com/user/AnaModelo","http://instagram.com/anamodelo","https://twitter.com/AnaModelo","https://plus.google.com/000000000000000000000"};
			
			
			LinearLayout contentView = new LinearLayout(mContext);
			
			// In design units, five icons at 44 plus a 4 right margin each give 5 × 48 = 240, the
			// width of this container.
			TableRow.LayoutParams contentSocialParams = new TableRow.LayoutParams(Global.convertDpToPixels(240),Global.convertDpToPixels(44));
			contentSocialParams.setMargins(0, 0, 0, 1);
			
			contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			contentView.setLayoutParams(contentSocialParams);
			int iSocial = 0;
			for (iSocial = 0; iSocial < menuSociaisImages.length; iSocial++)
			{
				
				System.out.println("Menu Sociais URL: "+menuSociaisUrls[iSocial]);
				System.out.println("Menu Sociais Image: "+menuSociaisImages[iSocial]);
				int marginThumb = 0;
				// Only the first icon gets a left margin. That margin is 12 raw pixels and does
				// not go through convertDpToPixels.
				if(iSocial == 0){
					marginThumb = 12;
				}
				System.out.println("Menu Sociais Margin: "+marginThumb);
				
			    final ImageView	imageView  = new ImageView(mContext);
			    // Resolves the drawable by name; getIdentifier returns 0 when no drawable has that
			    // name.
			    int id = mContext.getResources().getIdentifier(menuSociaisImages[iSocial], "drawable", mContext.getPackageName());
			    
				TableRow.LayoutParams LayoutSocialThumb = new TableRow.LayoutParams(Global.convertDpToPixels(44),Global.convertDpToPixels(44));
				LayoutSocialThumb.setMargins(marginThumb, 0, Global.convertDpToPixels(4), 0);
				imageView.setImageResource(id);
				imageView.setLayoutParams(LayoutSocialThumb);
				imageView.setAdjustViewBounds(true);
				imageView.setBackgroundColor(Color.BLACK);
				imageView.setTag(iSocial);
				
				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The tag set at creation is the index into the two social arrays.
						int urli = (Integer) v.getTag();
						System.out.println("Botão social clicado "+urli);
						vibrate();
						if(menuSociaisImages[urli] == "menu_facebook"){
							// Tries the Facebook app's page link first. If startActivity throws,
							// for example because nothing handles the fb scheme, it falls back to
							// the web page. NEW_TASK is needed because mContext may not be an
							// Activity.
							try {
								String uri = "fb://page/000000000000000";
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							} catch(Exception e) {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuSociaisUrls[urli]));
								browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(browserIntent);
							}
						}else if(menuSociaisImages[urli] == "menu_instagram"){
							  // getLaunchIntentForPackage returns null when Instagram is not
							  // installed. Otherwise the intent is pointed at the app's URL
							  // handler with the profile link.
							  Intent insta_intent = mContext.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
							  if(insta_intent == null){
								  // Instagram not installed: open the profile in the browser
								  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuSociaisUrls[urli]));
								  browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								  mContext.startActivity(browserIntent);
								  return;
							  }
							  insta_intent.setComponent(new ComponentName("com.instagram.android","com.instagram.android.activity.UrlHandlerActivity"));
							  insta_intent.setData(Uri.parse("http://instagram.com/_u/anamodelo"));
							  mContext.startActivity(insta_intent);
						

						}else{
							// YouTube, Twitter and Google+ always open their URL through a plain
							// view intent.
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuSociaisUrls[urli]));
							browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(browserIntent);
						}
					}
				});
				contentView.addView(imageView);
			}
			tableRowSociais.addView(contentView);
			
			tableLayoutMenu.addView(tableRowSociais);
			//FINALIZA SOCIAL MENU
			scrollview.addView(tableLayoutMenu);
			rl.addView(scrollview);
			// Runs last, so the header logo is wired every time the menu is rebuilt.
			linkLogoHeader();
	 }
		
	/**
	 * Must be called before createMenu, convertDpToPixels, vibrate or any preference helper, since
	 * they all read mContext.
	 */
	public static void setContext(Context context) {
    	   mContext = context;
	}

	/**
	 * This turns a design size into device pixels. `densityDpi/160` is integer
	 * division, so the factor drops any fraction. At 240 dpi it is 1, not 1.5, and at 320 dpi it
	 * is 2. Every menu size in createMenu goes through here, so changing it resizes the whole
	 * drawer.
	 */
	public static int convertDpToPixels(float dp){
		Resources resources = mContext.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // The density factor is integer, so px equals dp times 1, 2, 3 and so on; at 120 dpi the
	    // factor is 0 and px is 0.
	    int px =  Math.round(dp*(metrics.densityDpi/160));
	    
	    int returnValue = px;
	    
	    // Phones get extra scaling on top of px. At density 1.5 (240 dpi), 280 becomes 280 × 1.5 =
	    // 420.
	    if(isTablet(mContext) != true)//phone
	    {
	    	if(metrics.density == 1.5){
	    		returnValue = (int) (px * 1.5);
	    	}
	    	// At density 1, the doubling is overridden right below whenever densityDpi is 160,
	    	// giving px / 1.5: 280 becomes 186.
	    	if(metrics.density == 1){
	    		returnValue = px*2;
	    	}
	    	if(metrics.density == 1 && metrics.densityDpi == 160){
	    		returnValue = (int) (px / 1.5);
	    	}
	    }else {//Tablet
	    	System.out.println("metrics.density"+metrics.density);
	    	System.out.println("metrics.densityDpi"+metrics.densityDpi);
	    	// On a 120 dpi tablet px is 0, so the size is recomputed with a 120 base: 280 × 1 ×
	    	// 1.5 = 420. A 160 dpi tablet gets px / 1.5. Other tablet densities keep px.
	    	if(metrics.density == 0.75 && metrics.densityDpi == 120){
	    		returnValue = (int) (Math.round(dp*(metrics.densityDpi/120)) * 1.50);
	    	}else if(metrics.density == 1 && metrics.densityDpi == 160){
	    		returnValue = (int) (px / 1.5);
	    	}
	    }
	    return  returnValue;
	}


	/**
	 * The screen-size constants are ordered small < normal < large < xlarge, so large and xlarge
	 * screens count as tablets.
	 */
	public  static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
 
    /**
     * Linear scan over the parallel lists; the first matching slug wins. The result is a hex
     * string without '#', and the fallback is "f41200" when nothing matches. Both lists must be
     * set before the call.
     */
    public static String getColor(String slug) {
    	String strHex;
    	String strSlug;
        
        String defaultColor = "f41200";

    	for(int i=0; i < arrayColors.size();i++) {
        	strHex = arrayColors.get(i);
        	strSlug = arraySlugs.get(i);
        	if(strSlug.equals(slug)) {
           		return strHex;
           	}
        }

    	return defaultColor;
    }
	public static void send_whats() throws URISyntaxException
	{
		// The check is a substring match on installed package names; see isPackageExisted.
		if(isPackageExisted("whatsapp") == true) {
			Intent waIntent=new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			waIntent.setPackage("com.whatsapp");
				if(waIntent!=null){
					  System.out.println("IMAGEM"+urlImagePost);
				      // The image URL is parsed but not used further, so a malformed urlImagePost
				      // throws URISyntaxException before anything is shared.
				      URI imgURI = new URI(urlImagePost);
				      waIntent.setAction(Intent.ACTION_SEND);
				      waIntent.setType("text/plain");
				      waIntent.setPackage("com.whatsapp");
				      // Shares "title: url" as plain text through a chooser limited to the
				      // WhatsApp package, started from the post screen.
				      String texto = titlePost+": "+urlPost;
				      waIntent.putExtra(Intent.EXTRA_TEXT,texto);

				      singleActivity.startActivity(Intent.createChooser(waIntent,"send"));
				     
					
			}
		}else{
			Toast.makeText(mContext, "Seu aparelho não tem o aplicativo WhatsApp.", Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Returns true when any installed package name contains the text, so "facebook" matches every
     * package with that word. It uses the post screen's package manager, so singleActivity must
     * not be null.
     */
    public static boolean isPackageExisted(String targetPackage){
        boolean val = false;
    	PackageManager pm = singleActivity.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.contains(targetPackage)){
                val = true;
                break;
            }
        }
        return  val;
    }
    
    /**
     * Needs an installed package containing "facebook", then targets the first share activity
     * whose class name contains "facebook". When no activity matches, nothing is started and no
     * message is shown.
     */
    public static void send_facebook()
    {
    	if(isPackageExisted("facebook")) {
    		String texto = titlePost+": "+urlPost;
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,texto);
	    final List<ResolveInfo> activityList = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
	    for (final ResolveInfo app : activityList) {
	        if (app.activityInfo.name.contains("facebook")) {
	            final ActivityInfo activity = app.activityInfo;
	            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	            shareIntent.setComponent(name);
	            singleActivity.startActivity(shareIntent);
	            break;
	           }
	        }
    }else{
		Toast.makeText(mContext, "Seu aparelho não tem o aplicativo Facebook.", Toast.LENGTH_SHORT).show();
	}
    }
    public static void send_twitter(){
    	// The tweet text is urlPost followed by a mention of the account.
    	String texto = urlPost+" via @anamodelo";
	    	Intent tweetIntent = new Intent(Intent.ACTION_SEND);
	    	tweetIntent.putExtra(Intent.EXTRA_TEXT, texto);
	    	tweetIntent.setType("text/plain");
	    	PackageManager packManager = mContext.getPackageManager();
	    	// Only share targets whose package name starts with com.twitter.android are accepted;
	    	// the first one found becomes the explicit target.
	    	List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);

	    	boolean  resolved = false;
	    	for(ResolveInfo resolveInfo: resolvedInfoList){
	    	    if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
	    	    	tweetIntent.setClassName(
	    	    	    resolveInfo.activityInfo.packageName, 
	    	    	    resolveInfo.activityInfo.name );
	    	    	resolved = true;
	    	        break;
	    	    }
	    	}
	    	if(resolved){
	    		singleActivity.startActivity(tweetIntent);
	    	}else{
				// app not found
	    		Toast.makeText(mContext, "Seu aparelho não tem o aplicativo Twitter.", Toast.LENGTH_SHORT).show();
	    	}
	    
    	
    }
    /**
     * Opens the given Pinterest URL through a plain view intent; NEW_TASK is needed because
     * mContext may not be an Activity.
     */
    public static void send_pinterest(String url)
    {
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(browserIntent);	
    }
    /**
     * Writes a size key plus one key per element. For name "ids" with two items it writes ids_size
     * = 2, ids_0 and ids_1. commit is synchronous and returns whether the write succeeded. These
     * keys are separate from the comma list under "post_id" that loadArray and markPostRead use.
     */
    public static boolean saveArray(String[] array, String arrayName, Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences("arrayIds", 0); 
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(arrayName +"_size", array.length);
        for(int i=0;i<array.length;i++)
            editor.putString(arrayName + "_" + i, array[i]);
        return editor.commit();
    }

    /**
     * Reads the comma list under "post_id", which defaults to "android". split drops trailing
     * empty pieces, so "android,12,34," gives ["android", "12", "34"]. The result also replaces
     * the static arrayIds.
     */
    public static ArrayList<String> loadArray(Context mContext) 
    {
    	SharedPreferences keyValuescap = mContext.getSharedPreferences("arrayIds", 0);
 	    String sharetext = keyValuescap.getString("post_id", "android");
 	    String  array[] = sharetext.split(","); 
 	    arrayIds = new ArrayList<String>();
 	    for(int i=0;i<array.length;i++){
 	    	System.out.println("ID-> "+array[i]);
 	    	arrayIds.add(""+array[i]);
 	    }


        return arrayIds;
    } 
    /**
     * Appends the id and a comma to the stored list. The default "android," makes the first call
     * store "android,12,". Ids are not checked for duplicates, so marking a post twice stores it
     * twice. The println also calls loadArray, which replaces arrayIds.
     */
    public static void markPostRead(String post_id){
    		System.out.println(Global.loadArray(mContext));
    		SharedPreferences keyValuescap = mContext.getSharedPreferences("arrayIds", 0);
	   	    String sharetext = keyValuescap.getString("post_id", "android,");
	   	    sharetext = sharetext+post_id;
	   	 	SharedPreferences keyValues = mContext.getSharedPreferences("arrayIds", 0);
			SharedPreferences.Editor keyValuesEditor = keyValues.edit();

			keyValuesEditor.putString("post_id",sharetext+","); 
			keyValuesEditor.commit();
    }
    /**
     * Reloads the list from preferences on each call and compares exact strings, so "12" does not
     * match "123".
     */
    public static boolean checExist(String post_id){
    	boolean isIn = false;
    	arrayIds = loadArray(mContext);
    	System.out.println("TOTAL-> "+arrayIds.size());
    	for(int i=0;i<arrayIds.size();i++){
	    	System.out.println("ID-> "+arrayIds.get(i)+" COM ESTE"+ post_id);
	    	if(post_id.equals(arrayIds.get(i))){
	    		isIn = true;
	    		break;
	    	}
	    }
    	return isIn;
    }
	/**
	 * Facebook Parse API
	 */

	public static void fbAuth()
	{
		// Fetches the profile only when Parse holds an open Facebook session; otherwise it only
		// logs.
		Session session = ParseFacebookUtils.getSession();
		if (session != null && session.isOpened()) {
			System.out.println("FBLOGIN sessão aberta");
			fbMakeMeRequest();
		} else {
			System.out.println("FBLOGIN sessão não encontrada");
		}
	}

	
	public static  void fbMakeMeRequest() 
	{
	  // The "me" request copies the Facebook id, name, gender and email onto the current Parse
	  // user and saves it in the background. It then asks for the picture.
	  Request request = Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() 
	  {
		@Override
		public void onCompleted(GraphUser user, Response response) {
			if (user != null) {

					  currentUser = ParseUser.getCurrentUser();
					  currentUser.put("facebook_id", user.getId().toString());
					  currentUser.put("name", user.getName());
					  currentUser.put("gender", (String) user.getProperty("gender"));
					  currentUser.put("email", (String) user.getProperty("email"));
					  currentUser.saveInBackground();
						Bundle params = new Bundle();
					    // redirect=false makes the reply JSON whose data.url holds a 300 × 300
					    // picture address, which is stored on the user before the login row is
					    // refreshed.
					    params.putString("height", "300");
					    params.putString("width", "300");
					    params.putString("redirect", "false");

					    /* make the API call */
					    new Request(
					        ParseFacebookUtils.getSession(),
					        "me/picture",
					        params,
					        HttpMethod.GET,
					        new Request.Callback() {
					            public void onCompleted(Response response) {
					                /* handle the result */
					            	
					            	
					            	GraphObject go = response.getGraphObject();
					                if (go != null) {
					                   try {
										JSONObject jso = go.getInnerJSONObject();
										String strPicProfile = null;
										
											strPicProfile = jso.getJSONObject("data").getString("url");
									        currentUser.put("picture", strPicProfile);
											currentUser.saveInBackground();
											LoginSetTextAndImageBt();
				                       
									 } catch (JSONException e) {
											e.printStackTrace();
										}
					                }
					            }
					        }
					    ).executeAsync();
				
			} else if (response.getError() != null) {
				// Only the retry and reopen-session authentication errors log the user out; other
				// errors are just printed.
				if ((response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_RETRY)
						|| (response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)) {
					System.out.println("The facebook session was invalidated." + response.getError());
					fbOnLogoutButtonClicked();
				} else {
					System.out.println("Some other error: " + response.getError());
				}
			}
		}
	  });
	  request.executeAsync();
	} 

	/**
	 * Logs out of Parse, clears any active Facebook session token and drops currentUser. It does
	 * not touch the login row; its caller resets the label and icon.
	 */
	static void fbOnLogoutButtonClicked() {
		ParseUser.logOut();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		
		currentUser = null;
	}
	/**
	 * Does nothing when logged out. Otherwise it shows the name and loads the stored picture URL
	 * into thumbView, caching it in memory and on disk.
	 */
	static void LoginSetTextAndImageBt() {
		if(currentUser != null) {
			textViewLogin.setText(currentUser.getString("name")+" | Sair");
			// Define display options
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			ImageLoader.getInstance().displayImage(currentUser.getString("picture"), thumbView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				
				}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				}
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

			
			});
		}
	}
	/**
	 * Needs a logged-in user. A cancellation error or a completed dialog without a request id both
	 * toast "Convite cancelado"; any other error toasts a network error.
	 */
	public static void sendRequestDialog() {
		if(currentUser != null){
			Bundle params = new Bundle();
			params.putString("message", "Olá, instale já o aplicativo da Ana Modelo, você vai adorar!");
			WebDialog requestsDialog = (
			    new WebDialog.RequestsDialogBuilder(screenActivity,
			            Session.getActiveSession(),
			            params))
			            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

			        @Override
			        public void onComplete(Bundle values,
			            FacebookException error) {
			            if (error != null) {
			                if (error instanceof FacebookOperationCanceledException) {
			                	
			                	Toast.makeText(screenActivity.getApplicationContext(),"Convite cancelado", Toast.LENGTH_SHORT).show();
			                } else {
			                	Toast.makeText(screenActivity.getApplicationContext(),"Erro de rede", Toast.LENGTH_SHORT).show();
			                }
			            } else {
			                final String requestId = values.getString("request");
			                if (requestId != null) {
			                	Toast.makeText(screenActivity.getApplicationContext(),"Convite enviado", Toast.LENGTH_SHORT).show();
			                } else {
			                    Toast.makeText(screenActivity.getApplicationContext(),"Convite cancelado", Toast.LENGTH_SHORT).show();
			                }
			            }   
			        }

			    })
			    .build();
					requestsDialog.show();
		}else{
			Toast.makeText(screenActivity.getApplicationContext(),"Antes de continuar, faça login.", Toast.LENGTH_SHORT).show();
		}
		}
	/**
	 * Fav fucntions
	 */
	public static void addFavorite() throws JSONException
	{
		// The local array shadows the static field. The current post's ID is appended with no
		// duplicate check, and the whole array is saved in the background. currentUser and
		// currentPost must not be null.
		JSONArray arrayFavIDs = null;
		if(currentUser.has("favorites")){
			arrayFavIDs = currentUser.getJSONArray("favorites");
			arrayFavIDs.put(currentPost.getString("ID"));
		}else{
			arrayFavIDs = new JSONArray();
			arrayFavIDs.put(currentPost.getString("ID"));
		}
		currentUser.put("favorites", arrayFavIDs);
		currentUser.saveInBackground();
		
	}
	public static void rmFavorite() throws JSONException
	{
		// Rebuilds the list without every entry equal to the post id, so duplicates are all
		// removed. A user without favorites ends up with an empty array.
		JSONArray arrayFavIDs = new JSONArray();
		String post_id = currentPost.getString("ID");
  	  	
		if(currentUser.has("favorites")){
			JSONArray favs = currentUser.getJSONArray("favorites");
				for (int i = 0; i < favs.length(); i++) {
			  	  	if(!favs.getString(i).equals(post_id)){
			  	  		arrayFavIDs.put(favs.getString(i));
			  	  	}
			  	  }
		}
		currentUser.put("favorites", arrayFavIDs);
		currentUser.saveInBackground();

	}
	/**
	 * Joins the ids with commas and no trailing comma: ["3","7"] gives "3,7", and an empty array
	 * gives "".
	 */
	public static String implode(JSONArray ids) throws JSONException
	{
		String strIds = "";
		for (int i = 0; i < ids.length(); i++) {
			if(i == 0)
			{
				strIds = ids.getString(i);
			}
			else
			{
				strIds = strIds+","+ids.getString(i);
			}
		}
		return strIds;	
	}
	public static boolean is_favorite(String post_id) throws JSONException
	{
		// False whenever logged out or without a "favorites" key; otherwise it scans for an exact
		// id match.
		if(currentUser != null && currentUser.has("favorites")){
			JSONArray favsIds = currentUser.getJSONArray("favorites");
			for (int i = 0; i < favsIds.length(); i++) {
				if(post_id.equals(favsIds.getString(i))){
			   		return true;
				}
			}
		}
		return false;
	}
	
	public static void pageview(String page) {
		System.out.println("trackerAnalytics "+page);
		// Sets the screen name on the tracker before building the hit, so the hit carries it.
		trackerAnalytics.setScreenName(page); 
		trackerAnalytics.send(new HitBuilders.AppViewBuilder().build());
	}
	/**
	 * Returns true when it started a restart, that is when createMenu has not run in this process.
	 */
	public static boolean verifyRestartApp(Activity activity) {
		Boolean result = false;
		if(isStandByApp == false){
			restartApp(activity);
			result = true;
		}
		return result;
	}
	public static void restartApp(Activity activity){
		  System.out.println("restart app");
		  Intent intent = new Intent(activity.getBaseContext(), SplashScreen.class);
		  // CLEAR_TOP brings an existing splash screen forward and closes the activities above it.
		  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  activity.startActivity(intent);
	}
	
	public static void callSimilar(String id,final String type){
    	// A null type falls back to the static postType.
    	final String _type = (type == null) ? postType : type;
    	System.out.println("posttype da single"+_type);
		AQuery aq = new AQuery(singleActivity);
		String url = urlServer+"feed/unique/"+id.replace("?", "");
		
		System.out.println("URL>"+url);
		// AQuery may serve a cached reply up to 900000 ms (15 minutes) old. A null html means the
		// request failed, and the callback returns.
		aq.ajax(url, String.class, 900000L,new AjaxCallback<String>(){
			
			@Override
			public void callback(String url, String html, AjaxStatus status) {
				if (html == null) {
					return;
				}
				JSONArray arrayPosts;
				try {
					arrayPosts = new JSONObject(html).getJSONArray("data");
					// The second entry of "data" is taken as the similar post; with fewer than two
					// entries nothing happens. That post becomes currentPost before goToSingle
					// opens it.
					if(arrayPosts.length() > 1)
					{
						JSONObject post = (JSONObject) arrayPosts.get(1);
						System.out.println(post);
						   currentPost  = post;
						   goToSingle(0,_type);
					}
				} catch (JSONException e) {
					  e.printStackTrace();
				}
			}  
		});
	}
		

	
}
