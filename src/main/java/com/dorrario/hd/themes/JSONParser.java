/*
 * Sends one blocking HTTP request and parses the reply as a JSON object. It builds the params into
 * a form string, sent as the POST body or added to the URL for other methods. Any exception, or
 * any status other than 200, yields null after logging, and the connection is always closed.
 */
package com.dorrario.hd.themes;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Asks a legacy server for JSON: the params go as a form (POST) or a query (GET), the answer is
 * parsed into a JSONObject. Returns null on any failure (no server, HTTP error, not JSON). Blocks:
 * callers run it in doInBackground.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair p : params) {
                if (form.length() > 0) form.append('&');
                // Names and values are URL-encoded as UTF-8 and joined with '&'; a null value is
                // sent as an empty value, for example "q=".
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            boolean post = "POST".equalsIgnoreCase(method);
            // For example GET with q=a gives url?q=a, while GET with no params leaves the URL
            // bare, with no trailing '?'.
            conn = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form).openConnection();
            // Each of the two timeouts is 10 seconds, so a server that never answers fails within
            // about 20 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // Even other 2xx codes such as 204 count as failure here.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            StringBuilder body = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) body.append(line).append('\n');
            }
            return new JSONObject(body.toString());
        } catch (Exception e) {
            Log.e("JSONParser", "request to " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
