package com.miriza.coimbatorebusinfo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Downloads a URL and parses the reply as one JSON object.
 */
public class JSONfunctions {

	/**
	 * Returns null on any failure (no connection, an HTTP error or a reply that is not a JSON
	 * object); the screens show their error dialog then.
	 */
	public static JSONObject getJSONfromURL(String url) {
		
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Always read as UTF-8, whatever charset the reply declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends; the newline keeps tokens on adjacent lines apart.
				sb.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			Log.e("log_tag", "Error getting data " + e.toString());
			return null;
		} finally {
			// Runs on success and on failure, after the return value is computed.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
