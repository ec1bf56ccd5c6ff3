package com.dorrario.hd.themes;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener whose access the legacy dialer, home and permission wizard check for
 * (getEnabledListenerPackages must hold this package). Only a package that declares a listener is
 * offered in the system's notification-access settings; the app reads no notification through it.
 */
public class NotificationAccessService extends NotificationListenerService {
}
