// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig; firebase-config is not served on Maven
// Central). The values are the in-app defaults given to setDefaultsAsync(xmlResId), an XML resource of the form
// <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>. The run plays the console: it
// publishes a value as the system property "remoteconfig.<key>" (mvn -Dremoteconfig.web_service_url=..., or
// System.setProperty in a test; clear it after). fetchAndActivate() reaches no server: it activates the values
// published at that moment over the defaults and succeeds with true when that changed the active values (false
// when nothing new was activated). A key without a value reads "", false or 0.
// One instance per default FirebaseApp, which must be initialised first (as with the real SDK).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private static final String PUBLISHED = "remoteconfig.";

    private final FirebaseApp app;
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        Context context = app.getApplicationContext();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        synchronized (values) {
                            values.put(key, value == null ? "" : value);
                        }
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Map<String, String> published = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PUBLISHED)) {
                published.put(name.substring(PUBLISHED.length()), System.getProperty(name));
            }
        }
        synchronized (values) {
            if (published.equals(activated)) {
                return Tasks.forResult(false);
            }
            activated.clear();
            activated.putAll(published);
        }
        return Tasks.forResult(true);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        synchronized (values) {
            String value = activated.containsKey(key) ? activated.get(key) : values.get(key);
            return new FirebaseRemoteConfigValue(value == null ? "" : value);
        }
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }
}
