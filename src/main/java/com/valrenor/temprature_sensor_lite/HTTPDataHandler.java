/*
 * Opens the connection, checks the status before touching the input stream, then reads the whole
 * body as UTF-8 and disconnects on every path.
 */
package com.valrenor.temprature_sensor_lite;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL and returns the body of a 200 answer; any other answer or error gives null.
 */
public class HTTPDataHandler {

	public String GetHTTPData(String urlString) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null)
					body.append(line).append('\n');
				return body.toString();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
