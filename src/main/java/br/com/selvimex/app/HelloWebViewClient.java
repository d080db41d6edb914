/*
 * Decides, for each link the page tries to open, whether the WebView loads it itself (returns
 * false) or the app handles it (returns true). Pseudo-URLs start sharing or favorite actions,
 * links to the site's own posts open through Global.callSimilar, category links switch the page
 * and close the single-post screen, and anything left goes to an external browser. All decisions
 * read shared static state in Global, such as currentUrl, urlServerSite, urlServer, menuMap and
 * currentUser. The checks run in a fixed order, so the first one that matches wins.
 */
package br.com.selvimex.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URISyntaxException;

import org.json.JSONException;

class HelloWebViewClient extends WebViewClient {

	/**
	 * Returning null lets the WebView fetch every resource itself; the method only logs the
	 * request.
	 */
	@Override
	 public WebResourceResponse shouldInterceptRequest(WebView view,String url) 
	 {
		System.out.println("URL"+url);
		
		 return null;
	 }
	    
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        System.out.println(url);
		        System.out.println(Global.currentUrl);
		    	
		        System.out.println("para url"+url);
		        
		        String addBarUrl = Global.currentUrl +"/";
		    	// Single-post and single-video pages of the site are the only URLs here that the
		    	// WebView loads itself.
		    	if(url.startsWith(Global.urlServerSite+"single-android") || url.startsWith(Global.urlServerSite+"single-video"))
		    	{
		    		System.out.println("carregando single");
		    		return false; // carrega tudo
		        }
		        else if(url.equals("http://whatsapp.com/")
		        		|| addBarUrl.equals("http://whatsapp.com/")
		        		)
		        {
		        	// The exception from send_whats is only printed, and the link is still
		        	// consumed by returning true.
		        	try {
		        		Global.vibrate();
						Global.send_whats();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
		        	return true;
		        }
		        else if(url.equals( "http://facebook.com/")
		        		|| addBarUrl.equals( "http://facebook.com/")
		        		)
		        {
		        	Global.vibrate();
		        		Global.send_facebook();
		        	 return true;
		        }
		        else if(url.equals("http://twitter.com/")
		        		|| addBarUrl.equals("http://twitter.com/")
		        		)
		        {
		        	Global.vibrate();
		        		Global.send_twitter();
		        	 return true;
		        }
		        else
		        {
		        	String checkpinterest = url;
		        	
		        	if(checkpinterest.length() >= 24)
		            	checkpinterest = checkpinterest.substring(0, 24);
		        	
		        	System.out.println("check pinterest "+checkpinterest);
		        	if(checkpinterest.equals("http://www.pinterest.com"))
		            {
		        		Global.vibrate();
		        		Global.send_pinterest(url);
		        		
		        		 return true;
		        	}
		        	// pseudo-urls usadas pela pagina para favoritar / remover favorito
		        	else if(url.equals("http://favoritar.onn/")
			        		|| addBarUrl.equals("http://favoritar.onn/")
			        		)
			        {
		        		Global.vibrate();
		        		
		        		// Without a logged-in user only a toast is shown, but true is still
		        		// returned, so the page never navigates to the pseudo-URL.
		        		if(Global.currentUser != null ){
		        			System.out.println("favoritar");
		        			try {
							Global.addFavorite();
						} catch (JSONException e) {
							e.printStackTrace();
						}
		        		}
		        		else
		        		{
		        			Toast.makeText(Global.singleActivity.getApplicationContext(),
	        					 "Você precisa fazer login para utilizar os favoritos", Toast.LENGTH_SHORT).show();
		        		}
		        		
			        	 return true;
			        }
			        else if(url.equals("http://favoritar.off/")
			        		|| addBarUrl.equals("http://favoritar.off/")
			        		)
			        {
			        	Global.vibrate();
			        	
			        	if(Global.currentUser != null ){
			        		System.out.println("remover favorito");
			        		try {
			        			Global.rmFavorite();
							} catch (JSONException e) {
								e.printStackTrace();
							}
			        		}
			        		else
			        		{
			        			Toast.makeText(Global.singleActivity.getApplicationContext(),
		        					 "Você precisa fazer login para utilizar os favoritos", Toast.LENGTH_SHORT).show();
			        		}
		        		 return true;
			        }
		        	else
		        	{
		        		// links para posts do proprio site abrem dentro do app
		        		String[] linksInPost = {"http://portal.example/","http://portal-br.example/","http://www.portal.example/","http://www.portal-br.example/","https://portal.example/","https://portal-br.example/","https://www.portal.example/","https://www.portal-br.example/","http://homolog.portal.example","https://homolog.portal.example","http://agency.example/clientes/portal-site"};
		        		for(String link: linksInPost)
		        		{
		        			if(url.startsWith(link)){
			        			
			        			System.out.println("link no meio do post");
			        			String idSubstring = url.replace(link, "").replace("/", "");
			        			System.out.println("idSubstring "+idSubstring);
			        			
			        			Global.vibrate();
			        			Global.callSimilar(idSubstring, "post");
			        			
					        	return true;
					        }
		        		}
		        		
		        		if(url.length() > 22){
		        			
		        			String scheme = url.substring(0,22); 
		        			String idSubstring = url.substring(22, (url.length()));
		        			
		        			System.out.println("idSubstring"+idSubstring);
		        			if(scheme.equals("http://similar.com.br/"))
		        			{
			        			Global.vibrate();
			        			
			        			Global.callSimilar(idSubstring, null);
			        			return true;
		        			}
		        		}
		        		// A link back to the current page, with or without the trailing slash,
		        		// reloads inside the WebView.
		        		if(
		        			url.equals(Global.currentUrl) 
		        			|| addBarUrl.equals(url)
		        			)
		        		{
		        			System.out.println("retorna false");
		        			
		        			return false;
		        		}
		        		
		        		if(
		        				url.startsWith("http://category/")
		        			)
		        		{
		        			String redirCat = url.replace("http://category/", "");
		        			System.out.println("redirCat: "+redirCat);
		        			// A category that is not in Global.menuMap leaves the post open.
		        			Integer redirPageIndex = Global.menuMap.get(redirCat);
		        			System.out.println("redirPageIndex "+redirPageIndex);
		        			// An unknown category consumes the link without changing the page.
		        			if(redirPageIndex == null)
		        			{
		        				return true;
		        			}
		        			
		        			// The screen activity switches page first, then the single activity is
		        			// finished, so the user returns to the chosen page.
		        			Global.screenActivity.changePage(redirPageIndex);
		        			
		        			Global.singleActivity.finish();
		        			
		        			return true;
		        		}
		        		// Facebook web pages load inside the WebView instead of the browser.
		        		if(
		        				url.startsWith("https://m.facebook.com")
		        				|| url.startsWith("http://www.facebook.com")
		        				|| url.startsWith("https://www.facebook.com")
		        			)
		        		{
		        			return false;
		        		}
			        	
		        		if(url.startsWith(Global.urlServer))
		        		{
		        			System.out.println("achou url do mesmo site");
		        			// The slug is the last path segment. String.split drops trailing empty
		        			// strings, so "…/my-post/" still gives "my-post".
		        			String[] split = url.split("/");
		        			String slug = split[split.length-1];
		        			
		        			Global.vibrate();
		 
		        			Global.callSimilar(slug, "post");
		        			
				        	return true;
				        }
		        		
		        		// qualquer outra url abre no navegador externo
		        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// NEW_TASK is set because the intent may leave the app's task. If no app
						// can open the URL, the error is only printed and the link is still
						// consumed.
						browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							Global.singleActivity.startActivity(browserIntent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						
		    			return true;
		        	}
		        }
		    }
    
}
