package br.com.selvimex.app;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the pager: the posts of its slug from the portal. The portal's "data" starts with
 * a summary entry, and the posts follow it, as Global.callSimilar reads them too.
 */
public class ScreenSlidePageFragment extends Fragment {

	private ArrayList<JSONObject> posts = new ArrayList<JSONObject>();
	private ListView listView;
	private String url;

	public static ScreenSlidePageFragment create(int position, String slug, String color) {
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("slug", slug);
		args.putString("color", color);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final int position = getArguments().getInt("position");

		listView = (ListView) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
		listView.setDivider(new ColorDrawable(Color.parseColor("#" + getArguments().getString("color"))));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
				try {
					Global.currentPost = posts.get(item);
					Global.markPostRead(Global.currentPost.getString("ID"));
					Global.goToSingle(item, Global.arrayPostType.get(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		load();
		return listView;
	}

	// The favourites list changes on a post's screen: a page whose feed has changed since it
	// loaded loads again when the main screen resumes.
	@Override
	public void onResume() {
		super.onResume();
		if(!feedUrl().equals(url)){
			load();
		}
	}

	private String feedUrl() {
		String slug = getArguments().getString("slug");
		String url = Global.urlServer + "feed/" + slug + "?order=" + Global.baseOrder + "&limit=" + Global.limitResults;
		try {
			if(slug.equals("search") && Global.searchTermSubmitted){
				url += "&s=" + Uri.encode(Global.searchTerm);
			}else if(slug.equals("favoritos") && Global.currentUser != null && Global.currentUser.has("favorites")){
				url += "&ids=" + Global.implode(Global.currentUser.getJSONArray("favorites"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	private void load() {
		final int position = getArguments().getInt("position");
		url = feedUrl();
		System.out.println("FEED " + url);

		new AQuery(getActivity()).ajax(url, String.class, new AjaxCallback<String>() {
			@Override
			public void callback(String url, String json, AjaxStatus status) {
				// A page that the pager has already dropped has no activity left to show it in.
				if (json == null || getActivity() == null) {
					System.out.println("FEED erro " + status.getCode() + " " + url);
					return;
				}
				ArrayList<String> titles = new ArrayList<String>();
				posts.clear();
				try {
					JSONArray data = new JSONObject(json).getJSONArray("data");
					for (int i = 1; i < data.length(); i++) {
						JSONObject post = data.getJSONObject(i);
						// Unread mode shows page 0 without the posts already opened.
						if(position == 0 && Global.inNotRead && Global.checExist(post.getString("ID"))){
							continue;
						}
						posts.add(post);
						titles.add(post.getString("title"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
				ScreenSlideActivity.hideLoading(getActivity());
				Global.feedLoadFinished = true;
			}
		});
	}
}
