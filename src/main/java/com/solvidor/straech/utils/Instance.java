/*
 * Fetches the app's remote data and device state through static helpers. Most fetches build form
 * pairs with a method name or the package name, post them through executeHttpPost, and turn the
 * reply's data array into model objects. Some fetches also write flags into ShareUtils
 * preferences. The game catalogue is cached in a private file that getListGame writes and both
 * game readers can read back. The rest checks installed packages and connectivity, builds store
 * intents, and resolves stream links, either directly or by scraping a page with Jsoup.
 */
package com.solvidor.straech.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.solvidor.straech.logs.ExceptionLog;
import com.solvidor.straech.logs.VLog;
import com.solvidor.straech.models.AppUpdate;
import com.solvidor.straech.models.BonusApp;
import com.solvidor.straech.models.Chanel;
import com.solvidor.straech.models.ChanelCategory;
import com.solvidor.straech.models.ChanelList;
import com.solvidor.straech.models.Game;
import com.solvidor.straech.models.Method;
import com.solvidor.straech.models.NotifyChanel;
import com.solvidor.straech.models.ServerChanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Instance
{
	/**
	 * Shared mutable defaults of 360 by 640; being static and non-final, a write from anywhere
	 * changes the value every other reader sees.
	 */
	public static int		  itemWidth			   = 360;
	public static int		  itemHeight		   = 640;

	/**
	 * Number of chars taken per read in getContentGameOffline; it sets the chunk size only, not a
	 * limit on file length.
	 */
	static final int READ_BLOCK_SIZE = 100;
	/**
	 * Posts the list-channel method with this app's package name and builds one ChanelList per
	 * category, each holding its parsed chanels. Any failure, including a null reply or a missing
	 * key, makes the whole result null rather than partial, so callers must test for null.
	 */
	public static List<ChanelList> getListChanel(Context context)
	{
		ShareUtils share = new ShareUtils(context);
		List<ChanelList> result = new ArrayList<ChanelList>();
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("method", Method.GET_LIST_CHANEL
					.toString()));
			values.add(new BasicNameValuePair("package_name", context.getPackageName()));
						
			String content = executeHttpPost(getLinkData(), values);
			
			JSONObject jsonObject = new JSONObject(content);
			
			JSONArray jsonArrayChanelCategory = jsonObject.getJSONArray("data");
			int type = jsonObject.getInt("type");
			
			// The ads flag is only ever switched on here; a type other than 1 leaves whatever
			// value is already stored.
			if(type == 1) {
				share.setShowForAds(true);
			}
			

			for (int i = 0; i < jsonArrayChanelCategory.length(); i++)
			{
				JSONObject jsonObjectChanelCategory = jsonArrayChanelCategory.getJSONObject(i);

				int idCategory = jsonObjectChanelCategory.getInt("id");
				String titleCategory = jsonObjectChanelCategory.getString("title");

				JSONArray jsonArrayChanel = jsonObjectChanelCategory.getJSONArray("chanels");
				
				List<Chanel> listChanel = new ArrayList<Chanel>();
				for(int j = 0; j < jsonArrayChanel.length(); j++) {
					JSONObject jsonObjectChanel = jsonArrayChanel.getJSONObject(j);
					
					listChanel.add(new Chanel(jsonObjectChanel.getInt("id"),
							jsonObjectChanel.getInt("chanel_category_id"), jsonObjectChanel.getString("title")
							, jsonObjectChanel.getString("image"), jsonObjectChanel.getString("desc")));
				}

				result.add( new ChanelList(new ChanelCategory(idCategory, titleCategory),
						listChanel));
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Unlike getListChanel, a failure returns the list built so far, which is empty if parsing
	 * never reached the array, and never returns null.
	 */
	public static List<Chanel> getListChanelSearch(Context context, String query, boolean isSearchAll)
	{
		List<Chanel> result = new ArrayList<Chanel>();
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("method", Method.SEARCH
					.toString()));
			values.add(new BasicNameValuePair("query", query));
			// The search_all pair is left out entirely when false, so the request then carries no
			// such key.
			if(isSearchAll) {
				values.add(new BasicNameValuePair("search_all", "true"));
			}

			String content = executeHttpPost(getLinkData(), values);
			
			VLog.d("content: " +  content);

			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonArrayChanel = jsonObject.getJSONArray("data");
						
			for(int j = 0; j < jsonArrayChanel.length(); j++) {
				JSONObject jsonObjectChanel = jsonArrayChanel.getJSONObject(j);
				
				result.add(new Chanel(jsonObjectChanel.getInt("id"),
						jsonObjectChanel.getInt("chanel_category_id"), jsonObjectChanel.getString("title")
						, jsonObjectChanel.getString("image"), jsonObjectChanel.getString("desc")));
			}
					
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Reports a server by its id and returns true only when the reply parses as a JSON object; the
	 * reply's content is otherwise ignored.
	 */
	public static boolean reportChanel(ServerChanel server) {
		boolean result = false;
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("method", Method.REQUEST_ERROR
					.toString()));
			values.add(new BasicNameValuePair("server_id", String.valueOf(server.getId())));

			String content = executeHttpPost(getLinkData(), values);

			new JSONObject(content);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the request or parse fails; must_update is read as an int and counts as
	 * true only when it equals 1.
	 */
	public static AppUpdate checkUpdate(Context context) {
		AppUpdate result = null;
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("method", Method.CHECK_UPDATE
					.toString()));
			values.add(new BasicNameValuePair("package_name", context.getPackageName()));

			String content = executeHttpPost(getLinkData(), values);

					JSONObject jsonObject = new JSONObject(content);
					JSONObject infoApp = jsonObject.getJSONObject("data");
					result = new AppUpdate(infoApp.getInt("id"),
							infoApp.getString("package_name"),
							infoApp.getString("link_download"),
							infoApp.getInt("version_code"),
							infoApp.getInt("must_update") == 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts only the package name to the bonus link and keeps the first entry of data, since the
	 * break stops the loop after one pass. The offer is dropped and null returned when its package
	 * is already installed.
	 */
	public static BonusApp getAppBonus(Context context) {
		BonusApp app = null;
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("package_name", context.getPackageName()));

			String content = executeHttpPost(Config.LINK_BONUS_APP, values);

			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonArrGame = jsonObject.getJSONArray("data");
			for(int i=0; i<jsonArrGame.length();i++) {
				JSONObject jsonGame = jsonArrGame.getJSONObject(i);
				
					app = new BonusApp(jsonGame.getInt("id"),
						jsonGame.getString("name"), jsonGame.getString("icon"),
						jsonGame.getString("package_name"),
						jsonGame.getString("link_download"),
						jsonGame.getString("message"));
					break;
				
			}

			if(checkAppIsInstall(context, app.getPackageName())) {
				app = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return app;
	}

	/**
	 * Always sends is_new_version=1 with the channel id; each server's is_direct becomes true only
	 * for the value 1. A failure returns the list built so far.
	 */
	public static List<ServerChanel> getListServerChanel(Context context, Chanel chanel) {
		List<ServerChanel> result = new ArrayList<ServerChanel>();
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("method", Method.GET_LIST_SERVER
					.toString()));
			values.add(new BasicNameValuePair("is_new_version", String.valueOf(1)));
			values.add(new BasicNameValuePair("chanel_id", String.valueOf(chanel.getId())));

			String content = executeHttpPost(getLinkData(), values);
			
			VLog.d("content: " + content);

					JSONObject jsonObject = new JSONObject(content);
					JSONArray jsonArrayServer = jsonObject.getJSONArray("data");
					
					for(int j = 0; j < jsonArrayServer.length(); j++) {
						JSONObject jsonObjectServer = jsonArrayServer.getJSONObject(j);
						result.add(new ServerChanel(jsonObjectServer.getInt("id"),
								jsonObjectServer.getInt("chanel_id"), jsonObjectServer.getString("title")
								, jsonObjectServer.getString("link"), jsonObjectServer.getString("text_get")
								, jsonObjectServer.getString("char_split"), jsonObjectServer.getString("char_replace")
								, jsonObjectServer.getString("char_with_replace")
								, jsonObjectServer.getInt("is_direct") == 1));
					}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Needs no Context because the request carries only the method name; a failure returns the
	 * list built so far.
	 */
	public static List<NotifyChanel> getListNotifyChanel()
	{
		List<NotifyChanel> result = new ArrayList<NotifyChanel>();
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("method", Method.GET_LIST_NOTIFY
					.toString()));

			String content = executeHttpPost(getLinkData(), values);

					JSONObject jsonObject = new JSONObject(content);
					JSONArray jsonArrayNotify = jsonObject.getJSONArray("data");

					for(int i=0; i<jsonArrayNotify.length(); i++) {
						JSONObject objectNotify = jsonArrayNotify.getJSONObject(i);

						result.add(new NotifyChanel(objectNotify.getInt("id"),
								objectNotify.getInt("chanel_id"), objectNotify.getString("chanel_title"),
								objectNotify.getString("message")));
					}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Stores the admob flag from the first element of data only: type_ad 1 turns the banner on and
	 * any other value turns it off. An empty array or a failed request writes nothing, so the
	 * stored flag keeps its previous value, which ShareUtils defaults to true.
	 */
	public static void getChoiceAd(Context context) {
		ShareUtils share = new ShareUtils(context);
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("package_name", context.getPackageName()));

			String content = executeHttpPost(Config.LINK_AD_CHOICE, values);
			VLog.d(content);

			JSONObject jsonObject = new JSONObject(content);
			
			JSONArray jsonArrayAd = jsonObject.getJSONArray("data");

			for(int i=0; i<jsonArrayAd.length(); i++) {
				JSONObject objectAd = jsonArrayAd.getJSONObject(i);
				int typeAd = objectAd.getInt("type_ad");
				if(typeAd == 1) {
					share.setShowAdmob(true);
				} else {
					share.setShowAdmob(false);
				}
				break;
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches the game catalogue and falls back to the cached file when the reply is not valid
	 * JSON. Keeps games with is_show 1 whose package is not installed, and returns null if neither
	 * source parses.
	 */
	public static List<Game> getListGame(Context context) {
		List<Game> result = new ArrayList<Game>();
		try
		{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			boolean saveFile = true;
			String content = executeHttpPost(Config.LINK_GAME, values);
			// The reply is test-parsed first so that only valid JSON overwrites the cache; a null
			// reply or an error page switches to the offline copy and turns saving off.
			try{
				new JSONObject(content);
			}catch (Exception ex)
			{
				saveFile = false;
				content = getContentGameOffline(context);
			}

			JSONObject jsonObject = new JSONObject(content);
			// Saving happens before the games array is read, so a valid reply that lacks that key
			// has still replaced the cache.
			if(saveFile) {
				saveContentGame(context, content);
			}

			JSONArray arrGame = jsonObject.getJSONArray("games");
			for(int i=0; i<arrGame.length(); i++) {
				JSONObject jsonGameObject = arrGame.getJSONObject(i);

				String name = jsonGameObject.getString("title");
				String urlImage = jsonGameObject.getString("icon");
				int star = jsonGameObject.getInt("number_star");
				String numberDownload = jsonGameObject.getString("number_download");
				String packageName = jsonGameObject.getString("package_name");
				String linkGame = jsonGameObject.getString("link_game");
				int show = jsonGameObject.getInt("is_show");
				boolean	showFlag = false;
				if(show == 1) {
					showFlag = true;
				}
				// For example, an entry with is_show 1 whose package is already on the device is
				// skipped, as is any entry with is_show 0.
				boolean isInstall = checkAppIsInstall(context, packageName);
				if(!isInstall && showFlag)
					result.add(new Game(name, urlImage, star, numberDownload, packageName, linkGame));
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Applies the same filtering as getListGame but reads only the cached file; a missing cache
	 * makes content null, the parse fails and the result is null.
	 */
	public static List<Game> getListGameOffline(Context context) {
		List<Game> result = new ArrayList<Game>();
		try
		{
			String content = getContentGameOffline(context);

			JSONObject jsonObject = new JSONObject(content);

			JSONArray arrGame = jsonObject.getJSONArray("games");
			for(int i=0; i<arrGame.length(); i++) {
				JSONObject jsonGameObject = arrGame.getJSONObject(i);

				String name = jsonGameObject.getString("title");
				String urlImage = jsonGameObject.getString("icon");
				int star = jsonGameObject.getInt("number_star");
				String numberDownload = jsonGameObject.getString("number_download");
				String packageName = jsonGameObject.getString("package_name");
				String linkGame = jsonGameObject.getString("link_game");
				int show = jsonGameObject.getInt("is_show");
				boolean	showFlag = false;
				if(show == 1) {
					showFlag = true;
				}
				boolean isInstall = checkAppIsInstall(context, packageName);
				if(!isInstall && showFlag)
					result.add(new Game(name, urlImage, star, numberDownload, packageName, linkGame));
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Reads the whole cache file in READ_BLOCK_SIZE chunks; returns null when the file can't be
	 * opened or read, and an empty string for an empty file.
	 */
	public static String getContentGameOffline(Context context){
		String content = null;
		try {
			FileInputStream fileIn = context.openFileInput(Config.FILE_GAME);
			InputStreamReader inputRead = new InputStreamReader (fileIn);

			char[] inputBuffer = new char[READ_BLOCK_SIZE];

			String s = "";
			int charRead;

			// read returns -1 at end of stream, which stops the loop; each pass appends only the
			// charRead chars actually filled.
			while ((charRead = inputRead.read(inputBuffer)) > 0) {
				s += String.copyValueOf(inputBuffer, 0, charRead);
			}
			inputRead.close();

			content = s;
		} catch (Exception ex) {
			ExceptionLog.showLog(ex);
		}
		return content;
	}

	/**
	 * MODE_PRIVATE replaces any earlier cache rather than appending to it; a failed write is
	 * logged and returns false.
	 */
	public static boolean saveContentGame(Context context, String content) {
		boolean result = false;
		try {
			FileOutputStream fileout = context.openFileOutput(Config.FILE_GAME, Context.MODE_PRIVATE);
			OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
			outputWriter.write(content);
			outputWriter.close();
			result = true;
		} catch (Exception ex) {
			ExceptionLog.showLog(ex);
		}
		return result;
	}

	/**
	 * True only when the folder exists and holds config.xml; folderName is appended to the prefix
	 * with no separator added between them.
	 */
	public static boolean checkDownloaded(String folderName) {
		boolean result = false;
		File file = new File(Config.FOLDER_LOCK_SCREEN_APP + folderName);
		if(file.exists()) {
			File fileConfig = new File(Config.FOLDER_LOCK_SCREEN_APP + folderName + "/config.xml");
			if(fileConfig.exists())
				result = true;
		}
		return result;
	}

	/**
	 * Treats null, empty and whitespace-only strings alike; for example, "  " returns true.
	 */
	public static boolean isStringNull(String str)
	{
		return str == null || str.trim().equals("");
	}

	/**
	 * Resolves a playable link for a server. Direct servers only swap char_replace for
	 * char_with_replace in the stored link. Other servers have their page fetched with Jsoup and
	 * its HTML split on char_split. The first piece containing text_get is returned, with the same
	 * swap applied only when char_replace is not blank.
	 */
	public static String getLinkLive(ServerChanel server) {
		String result = null;
		if(server.isDirect()) {
			result = server.getLink().replace(server.getCharReplace(), server.getCharWithReplace()	);
		} else {
			boolean isReplace = false;
			if(server.getCharReplace() != null && !server.getCharReplace().trim().equals("")) {
				isReplace = true;
			}
			try {
		        Document doc = Jsoup.connect(server.getLink()).get(); 
		        String content = doc.html();
		        if(content.contains(server.getTextGet())) {
						// String.split treats char_split as a regular expression, so characters
						// such as | or . need escaping in the server data. For example, splitting
						// src="x.m3u8" on a double quote gives src= and x.m3u8, and with text_get
						// m3u8 the method returns x.m3u8.
						String[] arrData = content.split(server.getCharSplit());
						for(int i=0; i<arrData.length; i++) {
							result = arrData[i];
							if(result.contains(server.getTextGet())) {
								if(isReplace)
									result = result.replace(server.getCharReplace(), server.getCharWithReplace());
								return result;
							}
						}
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when the page lacks text_get, no piece matches or fetching fails, so the
			// scrape path returns null in each of those cases.
			result = null;
		}
		return result;
	}
	
	/**
	 * Sends values as a UTF-8 form POST and returns the body as a string, or null on any error;
	 * callers then hit that null as a parse failure. The connect timeout is 5 s and the read
	 * timeout 10 s. Each call makes a new client and shuts it down in finally, so no connection is
	 * reused between calls.
	 */
	public final static String executeHttpPost(String link, List<NameValuePair> values)
	{
		String result = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(link);

		HttpResponse response;
		try
		{
			httppost.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
			response = httpclient.execute(httppost);

			HttpEntity entity = response.getEntity();

			result = EntityUtils.toString(entity);

		} catch (Exception e) {
			ExceptionLog.showLog(e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
	 * is what makes the result false.
	 */
	public static boolean checkAppIsInstall(Context context, String uri)
	{
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try
		{
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e)
		{
			installed = false;
		}
		return installed;
	}
	
	/**
	 * True only when an active network exists and reports itself connected; with no network the
	 * info is null, giving false.
	 */
	public static boolean checkOnline(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	public static void goGame(Context context, String linkGame) {
		context.startActivity(getIntent(linkGame));
	}
	
	/**
	 * Play Store web links and other http(s) links are opened as given. Any other string is taken
	 * as a package name and put in a market: URI, with the web store page used instead if building
	 * that intent throws. FLAG_ACTIVITY_NEW_TASK lets goGame start the intent from a non-Activity
	 * Context.
	 */
	public static Intent getIntent(String linkDownload) {
		Intent intent = null;

		if (linkDownload.contains("play.google.com")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkDownload)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if(linkDownload.startsWith("https://") || linkDownload.startsWith("http://")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkDownload)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkDownload)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} catch (Exception ex) {
				ex.printStackTrace();
			
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + linkDownload)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return intent;
	}
	
	
	/**
	 * Shared endpoint for every method-based request; the bonus, ad-choice and game requests use
	 * their own Config links instead.
	 */
	public static String getLinkData()
	{
		return Config.LINK_DATA;
	}
	
	/**
	 * Both ends are inclusive: random(3, 5) calls nextInt(3), which gives 0..2, then adds 3 for a
	 * result of 3..5. maxValue must not be below minValue, or nextInt gets a non-positive bound
	 * and throws.
	 */
	public static int random(int minValue, int maxValue)
	{
		Random rnd = new Random();
		return rnd.nextInt((maxValue - minValue) + 1) + minValue;
	}
	
	// admob
	public static String getCodeAdmobBanner()
	{
		return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	}
	
	// start app
	public static String getDevIDStartApp()
	{
		return "YOUR_STARTAPP_DEV_ID";
	}

	public static String getAppIDStartApp()
	{
		return "YOUR_STARTAPP_APP_ID";
	}
}
