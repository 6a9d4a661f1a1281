package com.ralrerix.android.chinese_checkers.game;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to check for updates by connecting to the update server. It parses the
 * response from the server, which is a plain JSON string, and tells the
 * caller whether a new version is available.
 * 
 */

public final class VersionChecker {

	private static VersionChecker instance;
	private final String tag;

	private VersionChecker() {
		tag = "VersionUtil";
	}

	/**
	 * Created lazily on the first call.
	 */
	public static VersionChecker getInstance() {
		if (instance == null) { 
			instance = new VersionChecker(); 
		} 
		return instance; 
	}

	/*
	 * Parse the JSON object to retrieve the info from response from server.
	 * @param json The JSON string returned from server.
	 */
	private static boolean isNewVersion(String json) {
		try {
            JSONObject jsonObj = new JSONObject(json);
            // A missing or non-numeric key throws JSONException and is reported as no update; only
            // the value 1 means a new version.
            int key = jsonObj.getInt("new_version");
            return key == 1;
        } catch (JSONException e) {
                e.printStackTrace();
        }
        return false;
	}

	/**
	 * Blocks on the network exchange, so it must run off the UI thread. False covers both no
	 * update and any failure.
	 */
	public static boolean checkForUpdate() {
		// Connect to remote server to get the latest update info.
        try {
			HttpPost httpPost = new HttpPost(
					"http://updates.example/battle_chinese_checkers/get_info.php");
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The server receives the form field version=1.
			nameValuePairs.add(
				new BasicNameValuePair("version",
					"1"));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			// Non-200 replies are logged and yield false.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				// Only parse a non-empty response
				if (null != result && !result.equals(""))
					return isNewVersion(result);
			} 
			else {
				Log.e("VersionUtil", statusLine.toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
        return false;
	}

}
