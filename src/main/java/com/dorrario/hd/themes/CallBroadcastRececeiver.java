/*
 * Reacts to phone-state and outgoing-call broadcasts by hanging up blocked callers or starting a
 * call-screen service in another package. On a ringing call with the incoming option on, it cuts
 * the caller's number to its last 10 characters and checks it against the comma-separated block
 * list in MyPreferences. A match goes to endcall; otherwise the package chosen as call theme gets
 * its InService started. On an outgoing call with the outgoing option on, that package's
 * OutService is started. Both services get the number plus the number-format, back-press and
 * call-back preferences as extras.
 */
package com.dorrario.hd.themes;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.dorrario.hd.themes.util.MyPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One receiver instance handles one broadcast; ctx and phoneNumber_block are overwritten at the
 * start of each ringing check.
 */
public class CallBroadcastRececeiver extends BroadcastReceiver {

	String LOG_TAG = "Call Status";
	String CallStatus;
	int flag = 0;
	Context ctx;
	/**
	 * Last 10 characters of the ringing number, shared between the cut-down step and the
	 * block-list loop.
	 */
	String phoneNumber_block = "";

	// Ends the current call: TelecomManager from Android 9, before that the hidden ITelephony interface via reflection
	@SuppressWarnings("unchecked")
	private void endcall(Context context) {
		// From Android 9 the hidden ITelephony.endCall is closed to apps; the public TelecomManager
		// call does the same.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		    ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		    // Returning here keeps the reflection path below for Android 8.1 and lower only.
		    return;
		}

		Object mITelephony = null;
		TelephonyManager telephonyService = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		Class c = null;
		try {
			// Uses the runtime class of the TelephonyManager instance, because getDeclaredMethod
			// only sees methods declared on that exact class.
			c = Class.forName(telephonyService.getClass().getName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Method m = null;
		try {
			// getDeclaredMethod also finds non-public methods, which is why setAccessible must
			// come before invoke.
			m = c.getDeclaredMethod("getITelephony");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		m.setAccessible(true);
		try {
			// The returned ITelephony object is the one whose own class declares the endCall
			// looked up next.
			mITelephony = m.invoke(telephonyService);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		try {
			// Switches c to the ITelephony object's class so endCall is found there, not on
			// TelephonyManager.
			c = Class.forName(mITelephony.getClass().getName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			m = c.getDeclaredMethod("endCall");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		m.setAccessible(true);

		try {

			m.invoke(mITelephony);

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		try {
			// Waits half a second after hanging up before returning to onReceive.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field so the helper calls below all use the context of this broadcast.
		this.ctx = context;

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String state = bundle.getString(TelephonyManager.EXTRA_STATE);
			// Only RINGING is handled here; other states skip to the outgoing-call check below.
			if (state != null
					&& state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
				if (MyPreferences.getBootIncoming(ctx)) {
					
					String phoneNumber = bundle
							.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
					if (phoneNumber != null) {
						
						// Example: "+911234567890" has 13 characters, so its tail is "1234567890";
						// a 10-character or shorter number is kept whole.
						if (phoneNumber.length() > 10)
							phoneNumber_block = phoneNumber.substring(
									phoneNumber.length() - 10,
									phoneNumber.length());
						else
							phoneNumber_block = phoneNumber;
						// Each stored entry is cut to its last 10 characters the same way and must
						// equal the number.
						boolean blocked = false;
						// Every entry is checked even after a match, since the loop only ever sets
						// blocked to true.
						for (String entry : MyPreferences.getBlockString(ctx).split(",")) {
							String tail = entry.length() > 10 ? entry.substring(entry.length() - 10) : entry;
							if (tail.equals(phoneNumber_block)) blocked = true;
						}
						if (blocked) {
							// A blocked caller is hung up and no theme service is started.
							endcall(ctx);
						} else {
							
							// From Android 6 drawing over other apps needs the user's grant, so
							// the service starts only when canDrawOverlays is true and a toast
							// asks for it otherwise.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // for marshmallow or greater
								if (Settings.canDrawOverlays(ctx)) {

									// The service lives in the theme package: for package pkg the
									// class is pkg.InService.
									ComponentName myService = new ComponentName(
											MyPreferences
													.getCallThemePackage(ctx),
											MyPreferences
													.getCallThemePackage(ctx)
													+ ".InService");
									try {
										Intent svc = new Intent();
										svc.setComponent(myService);
										// The full number is passed, not the 10-character tail
										// used for blocking.
										svc.putExtra("OutNumber", phoneNumber);
										svc.putExtra("NumberFormat",
												MyPreferences.getBootNumber(ctx));
										svc.putExtra("Backpress",
												MyPreferences.getBootBack(ctx));
										svc.putExtra("CallBack",
												MyPreferences.getCallBack(ctx));
										// Any exception from building or starting this intent is
										// caught and reported as a toast instead of ending the
										// receiver.
										context.startService(svc);
									} catch (Exception e) {
										Log.e("EORORORORO","Selected call screen theme may removed.");
										Toast.makeText(
										  ctx, "Selected call screen theme may removed.", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(
											ctx,
											"Please allow draw over application permission for call screen",
											Toast.LENGTH_LONG).show();
								}
							} else // for lower versions
							{
								// Below Android 6 overlays need no runtime grant, so the same
								// InService intent starts without the check.
								ComponentName myService = new ComponentName(
										MyPreferences.getCallThemePackage(ctx),
										MyPreferences.getCallThemePackage(ctx)
												+ ".InService");
								try {
									Intent svc = new Intent();
									svc.setComponent(myService);
									svc.putExtra("OutNumber", phoneNumber);
									svc.putExtra("NumberFormat",
											MyPreferences.getBootNumber(ctx));
									svc.putExtra("Backpress",
											MyPreferences.getBootBack(ctx));
									svc.putExtra("CallBack",
											MyPreferences.getCallBack(ctx));
									context.startService(svc);
								} catch (Exception e) {
									Log.e("EORORORORO","Selected call screen theme may removed.");
									Toast.makeText(ctx, "Selected call screen theme may removed.", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			}

			//Start caller
			if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
				if (MyPreferences.getBootOutgoing(ctx)) {
					String phoneNumberoutg = intent
							.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
					

					// Dialed codes containing * or #, such as USSD codes, get no theme screen.
					if (phoneNumberoutg != null && !phoneNumberoutg.contains("*")
							&& !phoneNumberoutg.contains("#")) {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // for marshmallow or greater
							if (Settings.canDrawOverlays(ctx)) {

								// Same flow as the incoming case, but it targets pkg.OutService.
								ComponentName myService = new ComponentName(
										MyPreferences
												.getCallThemePackage(ctx),
										MyPreferences
												.getCallThemePackage(ctx)
												+ ".OutService");
								try {
									Intent svc = new Intent();
									svc.setComponent(myService);
									svc.putExtra("OutNumber",
											phoneNumberoutg);
									svc.putExtra("NumberFormat",
											MyPreferences.getBootNumber(ctx));
									svc.putExtra("Backpress",
											MyPreferences.getBootBack(ctx));
									svc.putExtra("CallBack",
											MyPreferences.getCallBack(ctx));
									context.startService(svc);
								} catch (Exception e) {
									Log.e("EORORORORO","Selected call screen theme may removed.");
									Toast.makeText(ctx, "Selected call screen theme may removed.", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(
										ctx,
										"Please allow draw over application permission for call screen",
										Toast.LENGTH_LONG).show();
							}
						} else // for lower versions
						{
							// Below Android 6 the OutService starts without the overlay check.
							ComponentName myService = new ComponentName(
									MyPreferences.getCallThemePackage(ctx),
									MyPreferences.getCallThemePackage(ctx)
											+ ".OutService");
							try {
								Intent svc = new Intent();
								svc.setComponent(myService);
								svc.putExtra("OutNumber", phoneNumberoutg);
								svc.putExtra("NumberFormat",
										MyPreferences.getBootNumber(ctx));
								svc.putExtra("Backpress",
										MyPreferences.getBootBack(ctx));
								svc.putExtra("CallBack",
										MyPreferences.getCallBack(ctx));
								context.startService(svc);
							} catch (Exception e) {
								Log.e("EORORORORO","Selected call screen theme may removed.");
								Toast.makeText(ctx, "Selected call screen theme may removed.", Toast.LENGTH_SHORT).show();
							}
						}

					}
				}
			}
		}

	}
}
