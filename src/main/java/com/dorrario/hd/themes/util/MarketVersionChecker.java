/*
 * Reads an app's version from its Google Play details page: the page is downloaded into one
 * string, and the text after the softwareVersion marker is cut at the next tag and trimmed. An
 * exception, a non-200 reply, a missing marker or no closing tag within reach all yield null.
 */
package com.dorrario.hd.themes.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MarketVersionChecker {

    public static String getMarketVersionFast(String packageName) {
        String response = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://play.google.com/store/apps/details?id=" + packageName);
            conn = (HttpURLConnection) url.openConnection();

            if (conn == null) {
                return null;
            }
            conn.setConnectTimeout(5000);
            conn.setUseCaches(false);
            conn.setDoOutput(false);

            // Get the response
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                // Lines are joined without separators; on a non-200 reply the response stays
                // empty, so the marker search below returns null.
                while ((line = rd.readLine()) != null) {
                    response += line;
                }
                rd.close();
            }

            conn.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }

        // The version text follows the softwareVersion marker and ends at the next tag
        int index = response.indexOf("softwareVersion\">");
        if (index == -1) {
            return null;
        }
        int start = "softwareVersion\">".length() + index;
        // Only 100 characters after the marker are searched for '<'; e.g. softwareVersion"> 1.2.3
        // </div> yields "1.2.3".
        String version = response.substring(start, Math.min(start + 100, response.length()));
        int end = version.indexOf("<");
        if (end == -1) {
            return null;
        }
        return version.substring(0, end).trim();
    }

}
