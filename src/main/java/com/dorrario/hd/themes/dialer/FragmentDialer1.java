/*
 * Runs a phone dialpad screen that searches contacts as digits are typed and places calls. Keypad
 * clicks edit the text field through onCharacterPressed and onDeletePressed, and each edit reaches
 * onTextChanged, which stores mSearchTerm and restarts loader 0. onCreateLoader turns that term
 * into a T9 contact query, and onLoadFinished shows the top match, whose number is then fetched by
 * QueryHandler. Long presses on digits 1 to 9 run a speed-dial flow: a contact picker, then
 * onActivityResult, then a QueryHandler query that stores the number in shared preferences.
 * speedDialSlot is shared state: it must still hold the pressed slot when that query completes.
 */
package com.dorrario.hd.themes.dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager.LoaderCallbacks;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.hd.themes.ContactDetailsActivity;
import com.dorrario.hd.themes.contact_pick.ContactPickActivity;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.adapter.AdapterDialerContactList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as its own listener for the keypad's clicks and long clicks, for text changes in the
 * number field, and for the contact cursor loader, so each of those callbacks switches on a view
 * id or works on the shared fields.
 */
public class FragmentDialer1 extends Fragment implements
		LoaderCallbacks<Cursor>, TextWatcher, OnClickListener,
		OnLongClickListener {

	//Dialpad and Dialler Views
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
	/**
	 * Request code for the contact picker started from the speed-dial dialogs; onActivityResult
	 * only acts on results carrying this code.
	 */
	private final int REQUEST_CODE_PICK_CONTACT = 123;
	/**
	 * Label views for the keypad: txt_num0 to txt_num9 and txt1 to txt9 all get the light
	 * typeface, and txt_contact_counter shows how many contacts the current search matched.
	 */
	TextView txt_dial_contact_name, txt_dial_contact_number, txt1, txt2,
			txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt_numstar, txt_num0,
			txt_num1, txt_num2, txt_num3, txt_num4, txt_num5, txt_num6,
			txt_num7, txt_num8, txt_num9, txt_numhash, txt_nump,
			txt_contact_counter;
	ImageView button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9, buttonstar, buttonhash, btn_cancel,
			btn_add, img_down;
	/**
	 * The dialled-number field, written only by the handlers in this class; every change to it
	 * re-enters onTextChanged and can restart the contact search.
	 */
	EditText phoneNumber;
	RelativeLayout lout_dial, btn_call;
	LinearLayout lout_more;
	/**
	 * Slide animations run in pairs: RightToLeft for btn_cancel and LeftToRight for btn_add, Out
	 * when the field becomes empty and In when it gains text.
	 */
	Animation FadeIN, FadeOut, LeftToRightIn, LeftToRightOut, RightToLeftIn,
			RightToLeftOut;
	StickyListHeadersListView contactList;
	Context ctx;
	Typeface ios;
	AlertDialog.Builder alert_add_speed_dial;
	AlertDialog.Builder alert_add_speed_edit;
	/**
	 * Runs the phone-number lookups off the UI thread; its results come back through
	 * onQueryComplete and update this fragment's views and preferences.
	 */
	private QueryHandler mQueryHandler;
	private boolean mInCallLogMode;
	private String mSearchTerm;
	/**
	 * The four T9 flags are set once in onCreateView and only read in onCreateLoader, where they
	 * choose the URI, the GLOB prefix and the sort order.
	 */
	private boolean mT9MatchStartOfNamesOnly;
	private boolean mT9OrderByTimesContacted;
	private boolean mFavoriteContactsFirst;
	private boolean mT9MatchPhoneNumbers;
	AdapterDialerContactList mContactsAdapter;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Each view lookup below must succeed before the listener wiring further down, because
		// every listener call dereferences its field directly.
		final View view = inflater.inflate(R.layout.fragment_dialpad,
				container, false);
		ctx = view.getContext();
		ios = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Light.ttf");
		FadeIN = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		FadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
		LeftToRightIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_left);
		RightToLeftIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_right);
		LeftToRightOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_left);
		RightToLeftOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_right);

		// This list shares the screen with lout_dial: the more-row click and onTextChanged show
		// one of the two and hide the other.
		contactList = (StickyListHeadersListView) view
				.findViewById(R.id.ContactListView);

		// With these values the search matches names from their first letter, also matches numbers
		// by prefix, and sorts only by display name.
		mT9MatchStartOfNamesOnly = true;
		mT9OrderByTimesContacted = false;
		mFavoriteContactsFirst = false;
		mT9MatchPhoneNumbers = true;

		mQueryHandler = new QueryHandler(getActivity().getContentResolver());

		mContactsAdapter = new AdapterDialerContactList(getActivity());
		mContactsAdapter.getFilter().filter(null);
		contactList.setAdapter(mContactsAdapter);
		mInCallLogMode = false;
		// Reads the clicked row from the adapter's current cursor, so the position must index the
		// cursor most recently passed to swapCursor.
		contactList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Cursor c = mContactsAdapter.getCursor();
				c.moveToPosition(position);

				Intent intent = new Intent(getActivity(),
						ContactDetailsActivity.class);
				// The lookup, display_name and _id columns are all in the projection built by
				// onCreateLoader, so getColumnIndex finds them in either query variant.
				intent.putExtra("lookupkey",
						c.getString(c.getColumnIndex("lookup")));
				intent.putExtra("name",
						c.getString(c.getColumnIndex("display_name")));
				intent.putExtra("contactid",
						c.getString(c.getColumnIndex("_id")));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_from_right,
						R.anim.slide_to_left);
			}

		});

		txt_dial_contact_name = (TextView) view
				.findViewById(R.id.TxtDialContactname);
		txt_dial_contact_number = (TextView) view
				.findViewById(R.id.TxtDialContactNumber);

		button0 = (ImageView) view.findViewById(R.id.lout_num0);
		button1 = (ImageView) view.findViewById(R.id.lout_num1);
		button2 = (ImageView) view.findViewById(R.id.lout_num2);
		button3 = (ImageView) view.findViewById(R.id.lout_num3);
		button4 = (ImageView) view.findViewById(R.id.lout_num4);
		button5 = (ImageView) view.findViewById(R.id.lout_num5);
		button6 = (ImageView) view.findViewById(R.id.lout_num6);
		button7 = (ImageView) view.findViewById(R.id.lout_num7);
		button8 = (ImageView) view.findViewById(R.id.lout_num8);
		button9 = (ImageView) view.findViewById(R.id.lout_num9);
		buttonstar = (ImageView) view.findViewById(R.id.lout_numstar);
		buttonhash = (ImageView) view.findViewById(R.id.lout_numhash);
		btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
		btn_add = (ImageView) view.findViewById(R.id.btn_add);
		phoneNumber = (EditText) view.findViewById(R.id.EditTextPhoneNumber);
		btn_call = (RelativeLayout) view.findViewById(R.id.btn_call);
		lout_more = (LinearLayout) view
				.findViewById(R.id.lout_dial_contact_more);
		lout_dial = (RelativeLayout) view.findViewById(R.id.layout_dialpad);
		img_down = (ImageView) view.findViewById(R.id.img_down);
		txt_contact_counter = (TextView) view
				.findViewById(R.id.txt_dial_contact_counter);

		button0.setOnClickListener(this);
		button0.setOnLongClickListener(this);
		button1.setOnClickListener(this);
		button1.setOnLongClickListener(this);
		button2.setOnClickListener(this);
		button2.setOnLongClickListener(this);
		button3.setOnClickListener(this);
		button3.setOnLongClickListener(this);
		button4.setOnClickListener(this);
		button4.setOnLongClickListener(this);
		button5.setOnClickListener(this);
		button5.setOnLongClickListener(this);
		button6.setOnClickListener(this);
		button6.setOnLongClickListener(this);
		button7.setOnClickListener(this);
		button7.setOnLongClickListener(this);
		button8.setOnClickListener(this);
		button8.setOnLongClickListener(this);
		button9.setOnClickListener(this);
		button9.setOnLongClickListener(this);
		buttonstar.setOnClickListener(this);
		buttonstar.setOnLongClickListener(this);
		buttonhash.setOnClickListener(this);
		buttonhash.setOnLongClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_cancel.setOnLongClickListener(this);
		btn_add.setOnClickListener(this);
		btn_call.setOnClickListener(this);
		txt_dial_contact_name.setOnClickListener(this);
		lout_more.setOnClickListener(this);

		// TYPE_NULL keeps the soft keyboard from editing the field, so text enters only through
		// the keypad handlers, while the text watcher still sees every change.
		phoneNumber.setInputType(InputType.TYPE_NULL);
		phoneNumber.addTextChangedListener(this);
		phoneNumber.requestFocus();

		txt1 = (TextView) view.findViewById(R.id.txt1);
		txt2 = (TextView) view.findViewById(R.id.txt2);
		txt3 = (TextView) view.findViewById(R.id.txt3);
		txt4 = (TextView) view.findViewById(R.id.txt4);
		txt5 = (TextView) view.findViewById(R.id.txt5);
		txt6 = (TextView) view.findViewById(R.id.txt6);
		txt7 = (TextView) view.findViewById(R.id.txt7);
		txt8 = (TextView) view.findViewById(R.id.txt8);
		txt9 = (TextView) view.findViewById(R.id.txt9);
		txt_numstar = (TextView) view.findViewById(R.id.txt_numstar);
		txt_num0 = (TextView) view.findViewById(R.id.txt_num0);
		txt_num1 = (TextView) view.findViewById(R.id.txt_num1);
		txt_num2 = (TextView) view.findViewById(R.id.txt_num2);
		txt_num3 = (TextView) view.findViewById(R.id.txt_num3);
		txt_num4 = (TextView) view.findViewById(R.id.txt_num4);
		txt_num5 = (TextView) view.findViewById(R.id.txt_num5);
		txt_num6 = (TextView) view.findViewById(R.id.txt_num6);
		txt_num7 = (TextView) view.findViewById(R.id.txt_num7);
		txt_num8 = (TextView) view.findViewById(R.id.txt_num8);
		txt_num9 = (TextView) view.findViewById(R.id.txt_num9);

		txt_num0.setTypeface(ios);
		txt_num1.setTypeface(ios);
		txt_num2.setTypeface(ios);
		txt_num3.setTypeface(ios);
		txt_num4.setTypeface(ios);
		txt_num5.setTypeface(ios);
		txt_num6.setTypeface(ios);
		txt_num7.setTypeface(ios);
		txt_num8.setTypeface(ios);
		txt_num9.setTypeface(ios);

		txt_numhash = (TextView) view.findViewById(R.id.txt_numhash);
		txt_nump = (TextView) view.findViewById(R.id.txt_nump);

		txt1.setTypeface(ios);
		txt2.setTypeface(ios);
		txt3.setTypeface(ios);
		txt4.setTypeface(ios);
		txt5.setTypeface(ios);
		txt6.setTypeface(ios);
		txt7.setTypeface(ios);
		txt8.setTypeface(ios);
		txt9.setTypeface(ios);
		txt_numstar.setTypeface(ios);
		txt_numhash.setTypeface(ios);
		txt_nump.setTypeface(ios);

		// Both side buttons start hidden; onTextChanged reveals them with slide-in animations once
		// the field holds text.
		btn_cancel.setVisibility(View.GONE);
		btn_add.setVisibility(View.GONE);

		// Pre-fills the field when the hosting activity was started to dial a given number; that
		// setText also triggers the first search.
		parseIntent(getActivity().getIntent());

		return view;
	}

	/**
	 * Asks the contacts app to show or create a contact for the number, and falls back to a plain
	 * contact insert screen with the number pre-filled if no activity handles the first intent.
	 */
	private void addPhoneNumber(String Number) {
		Intent intent;
		try {
			intent = new Intent(
					ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
					Uri.parse("tel:" + Number));
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			intent = new Intent(Intent.ACTION_INSERT,
					ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, Number);
			startActivity(intent);
		}

	}

	/**
	 * Delegates to the async query, which picks the contact's super-primary number if one is
	 * flagged, calls it and finishes the activity.
	 */
	private void callContactAndFinish(String lookupkey) {
		mQueryHandler.callContactAndFinish(lookupkey);
	}

	/**
	 * Starts an ACTION_CALL for the number but never finishes the activity itself; the callers
	 * finish it only after checking that the permission is now granted. Without CALL_PHONE it
	 * shows a toast and requests the permission instead of calling, and the user has to press call
	 * again.
	 */
	private void callNumberAndFinish(CharSequence phoneNumber) {

		if (phoneNumber == null || phoneNumber.length() == 0) {
			Toast.makeText(getActivity(), "Contact has no phone number",
					Toast.LENGTH_SHORT).show();
		} else {
			if (ActivityCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(),
						"Call phone permission is not granted",
						Toast.LENGTH_SHORT).show();

				ActivityCompat.requestPermissions(
						getActivity(),
						new String[] { Manifest.permission.CALL_PHONE },
						REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

			} else {
				try {
					// Uri.encode escapes characters such as '#' that would otherwise end the tel:
					// URI's scheme-specific part early.
					Uri callUri = Uri.parse("tel:"
							+ Uri.encode(phoneNumber.toString()));

					startActivity(new Intent(Intent.ACTION_CALL, callUri));

				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "Call not supported",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Replaces the whole field and moves the caret to the end, so later key presses append.
	 */
	private void dialNumber(String number) {
		phoneNumber.setText(number);
		phoneNumber.setSelection(phoneNumber.getText().length());
		phoneNumber.setSelected(false);

	}

	/**
	 * Replaces the current selection with ch and leaves the caret just after it. For example, with
	 * text "123" and selection [1,2], pressing '9' gives "1" + "9" + "3" = "193" with the caret at
	 * 2.
	 */
	private void onCharacterPressed(char ch) {

		CharSequence text = phoneNumber.getText();
		int start = phoneNumber.getSelectionStart();
		int end = phoneNumber.getSelectionEnd();

		int len = text.length();
		String text1, text2;

		if (text.length() == 0) {
			phoneNumber.setCursorVisible(false);
		}

		text1 = text.subSequence(0, start).toString() + ch;
		text2 = text.subSequence(end, len).toString();

		phoneNumber.setText(text1 + text2);
		phoneNumber.setSelection(start + 1);

	}

	/**
	 * With a collapsed caret this removes the one character before it, and does nothing at
	 * position 0; with a range selected it removes that range. For example, "1234" with the caret
	 * at 2 becomes "134" with the caret at 1. Emptying the field also clears the suggested
	 * contact's name and number.
	 */
	private void onDeletePressed() {

		CharSequence text = phoneNumber.getText();
		CharSequence newText;
		int start = phoneNumber.getSelectionStart();
		int end = phoneNumber.getSelectionEnd();
		if (start == end) {
			if (start != 0) {
				newText = (text.subSequence(0, start - 1).toString() + text
						.subSequence(start, text.length()).toString());
				phoneNumber.setText(newText);
				phoneNumber.setSelection(start - 1);
				if (newText.length() == 0) {
					txt_dial_contact_number.setText("");
					txt_dial_contact_name.setText("");
					phoneNumber.setCursorVisible(false);
				}
			}
		} else {
			newText = (text.subSequence(0, start).toString() + text
					.subSequence(end, text.length()).toString());
			phoneNumber.setText(newText);
			// end - (end - start) equals start, so the caret lands where the removed range began.
			phoneNumber.setSelection(end - (end - start));
			if (newText.length() == 0) {
				txt_dial_contact_number.setText("");
				txt_dial_contact_name.setText("");
				phoneNumber.setCursorVisible(false);
			}
		}
	}

	/**
	 * Acts only when the extra "ActionView" equals "Dial" in any letter case; the "Number" extra
	 * then becomes the field's text.
	 */
	private void parseIntent(Intent intent) {
		if (intent.hasExtra("ActionView")
				&& intent.getStringExtra("ActionView").equalsIgnoreCase("Dial")) {
			dialNumber(intent.getStringExtra("Number"));
		}
	}

	/**
	 * Written by trySpeedDial and read later by onQueryComplete when the picked contact's number
	 * arrives, so it must still hold that slot at that point.
	 */
	int speedDialSlot;

	/**
	 * Preference keys are this prefix plus the slot digit; slot 3, for example, is stored under
	 * "speedDialSlot3" in the "CallScreenDesign" file.
	 */
	public static final String PREFERENCE_SPEED_DIAL_SLOT = "speedDialSlot";

	/**
	 * Returns false when the slot is empty, after offering a dialog that opens the contact picker,
	 * and true when it has a number, after offering Call or Edit. Because a long click that
	 * returns false lets the click be delivered too, long-pressing an empty slot also types that
	 * digit.
	 */
	private boolean trySpeedDial(int slot) {
		speedDialSlot = slot;
		SharedPreferences prefs = getActivity().getApplicationContext()
				.getSharedPreferences("CallScreenDesign", 0);

		String phoneNumber = prefs.getString(PREFERENCE_SPEED_DIAL_SLOT
				+ speedDialSlot, null);
		if (phoneNumber == null) {

			alert_add_speed_dial = new AlertDialog.Builder(getActivity());
			alert_add_speed_dial.setTitle("Speed Dial");
			alert_add_speed_dial.setMessage("Set speed dial number");
			alert_add_speed_dial.setPositiveButton("Set",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(getActivity(),
									ContactPickActivity.class);
							startActivityForResult(intent,
									REQUEST_CODE_PICK_CONTACT);
							getActivity()
									.overridePendingTransition(
											R.anim.slide_from_up,
											R.anim.slide_to_down);
						}
					});
			alert_add_speed_dial.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alert_add_speed_dial.show();

			return false;
		} else {
			alert_add_speed_edit = new AlertDialog.Builder(getActivity());
			alert_add_speed_edit.setTitle("Speed Dial");
			alert_add_speed_edit.setMessage("Speed dial for " + phoneNumber);
			alert_add_speed_edit.setNegativeButton("Edit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(getActivity(),
									ContactPickActivity.class);
							startActivityForResult(intent,
									REQUEST_CODE_PICK_CONTACT);
							getActivity()
									.overridePendingTransition(
											R.anim.slide_from_up,
											R.anim.slide_to_down);
						}
					});
			alert_add_speed_edit.setPositiveButton("Call",
					new DialogInterface.OnClickListener() {
						@Override
						@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog, int which) {
							// callNumberAndFinish requests the permission when it is missing, so
							// the activity is finished only if a call was actually started.
							callNumberAndFinish(phoneNumber);
							if (ActivityCompat.checkSelfPermission(getActivity(),
									Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
								getActivity().finish();

						}
					});
			alert_add_speed_edit.show();
			return true;
		}

	}

	/**
	 * The picker must return a "lookupkey" extra on RESULT_OK; the stored number is then resolved
	 * asynchronously rather than taken from the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PICK_CONTACT) {
			if (resultCode == Activity.RESULT_OK) {
				String lookupKey = data.getStringExtra("lookupkey");
				mQueryHandler.setSpeedDial(lookupKey);
			}

		}
	}

	/**
	 * Each query's token selects its branch in onQueryComplete, and each branch closes the cursor
	 * it receives, except the empty-cursor branch of TOKEN_CALL_CONTACT.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private static final int TOKEN_CALL_CONTACT = 2;
		private static final int TOKEN_GET_CONTACT_NUMBER = 5;
		/**
		 * All three queries read phone data rows for one lookup key and differ only in what
		 * onQueryComplete does with the result.
		 */
		private static final int TOKEN_SET_SPPED_DIAL = 6;

		public QueryHandler(ContentResolver cr) {
			super(cr);
		}

		public void callContactAndFinish(String lookupKey) {
			this.startQuery(TOKEN_CALL_CONTACT, null,
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.Data.LOOKUP_KEY + "=?",
					new String[] { lookupKey }, null);
		}

		public void getContactNumber(String lookupKey) {
			this.startQuery(TOKEN_GET_CONTACT_NUMBER, null,
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.Data.LOOKUP_KEY + "=?",
					new String[] { lookupKey }, null);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor c) {
			String phoneNumber;
			switch (token) {
			case TOKEN_CALL_CONTACT:

				// Starts with the first row's number as a default, then scans all rows and
				// switches to the one flagged IS_SUPER_PRIMARY = 1, stopping at the first such
				// row.
				if (c.moveToFirst()) {
					phoneNumber = c.getString(c.getColumnIndex(Phone.NUMBER));
					do {
						int isSuperPrimary = c.getInt(c
								.getColumnIndex(Phone.IS_SUPER_PRIMARY));
						if (isSuperPrimary == 1) {
							phoneNumber = c.getString(c
									.getColumnIndex(Phone.NUMBER));
							break;
						}
					} while (c.moveToNext());
					c.close();
				} else {
					Toast.makeText(getActivity(),
							"Contact has no phone number", Toast.LENGTH_SHORT)
							.show();
					// With no phone rows this breaks out of the switch, so no call is placed and
					// the activity stays open.
					break;
				}

				Uri callUri = Uri.parse("tel:" + Uri.encode(phoneNumber));
				Intent callIntent = new Intent(Intent.ACTION_CALL, callUri);
				startActivity(callIntent);
				getActivity().finish();
				break;

			// Fills in the number for the contact that onLoadFinished shows as the top match; only
			// the first phone row is used.
			case TOKEN_GET_CONTACT_NUMBER:
				if (c.moveToFirst()) {
					phoneNumber = c.getString(c.getColumnIndex(Phone.NUMBER));
					txt_dial_contact_number.setText(phoneNumber);
					Log.i("Number",
							"--" + txt_dial_contact_number.getText() + "----"
									+ txt_dial_contact_name.getText());

				} else {
					Toast.makeText(getActivity(),
							"Contact has no phone number", Toast.LENGTH_SHORT)
							.show();
				}
				c.close();
				break;
			// Stores the contact's first phone number under the slot remembered in speedDialSlot;
			// commit writes it synchronously.
			case TOKEN_SET_SPPED_DIAL:
				if (c.moveToFirst()) {
					phoneNumber = c.getString(c.getColumnIndex(Phone.NUMBER));

					SharedPreferences prefs = getActivity()
							.getSharedPreferences("CallScreenDesign", 0);

					Editor editor = prefs.edit();
					editor.putString(PREFERENCE_SPEED_DIAL_SLOT + speedDialSlot,
							phoneNumber);
					editor.commit();
					c.close();
				} else {
					Toast.makeText(getActivity(),
							"Contact has no phone number", Toast.LENGTH_SHORT)
							.show();
					c.close();
					break;
				}
				break;
			}
		}

		public void setSpeedDial(String lookupKey) {
			this.startQuery(TOKEN_SET_SPPED_DIAL, null,
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.Data.LOOKUP_KEY + "=?",
					new String[] { lookupKey }, null);
		}

	}

	/**
	 * Digit, star and hash keys all go through onCharacterPressed, so they insert at the caret and
	 * replace any selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lout_num0:
			onCharacterPressed('0');
			break;
		case R.id.lout_num1:
			onCharacterPressed('1');

			break;
		case R.id.lout_num2:
			onCharacterPressed('2');

			break;
		case R.id.lout_num3:
			onCharacterPressed('3');

			break;
		case R.id.lout_num4:
			onCharacterPressed('4');

			break;
		case R.id.lout_num5:
			onCharacterPressed('5');

			break;
		case R.id.lout_num6:
			onCharacterPressed('6');

			break;
		case R.id.lout_num7:
			onCharacterPressed('7');

			break;
		case R.id.lout_num8:
			onCharacterPressed('8');

			break;
		case R.id.lout_num9:
			onCharacterPressed('9');

			break;
		case R.id.lout_numstar:
			onCharacterPressed('*');

			break;
		case R.id.lout_numhash:
			onCharacterPressed('#');

			break;
		case R.id.btn_call:

			// A non-empty field is dialled and, when the call permission is granted, falls through
			// to the clearing below. An empty one is refilled with the last number instead.
			if (phoneNumber.getText().length() != 0) {
				// When the permission was missing, callNumberAndFinish has already requested it,
				// so the break keeps the typed number in the field.
				callNumberAndFinish(phoneNumber.getText());
				if (ActivityCompat.checkSelfPermission(getActivity(),
						Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
					break;
			} else {
				// Empty field: fill in the last dialled number
				String last = CallLog.Calls
						.getLastOutgoingCall(getActivity()
								.getApplicationContext());
				// Keeps only the text after the selection end, which is usually empty here, and
				// then overwrites the field with the last outgoing number, placing the caret after
				// it.
				CharSequence text1, text2;
				text1 = phoneNumber.getText();
				int start = phoneNumber.getSelectionStart();
				int end = phoneNumber.getSelectionEnd();
				int len = text1.length();
				text2 = text1.subSequence(end, len).toString();
				phoneNumber.setText(text2);
				if (text2.length() == 0) {
					phoneNumber.setCursorVisible(false);
				}
				phoneNumber.setSelection(0);

				phoneNumber.setText(last);
				phoneNumber.setSelection(last.length());
				break;
			}
			// Keeps only the text after the selection end. With the caret at the end of "5551234",
			// text2 is "", so the field and the suggestion labels are cleared.
			CharSequence text1, text2;
			text1 = phoneNumber.getText();
			int start = phoneNumber.getSelectionStart();
			int end = phoneNumber.getSelectionEnd();
			int len = text1.length();
			text2 = text1.subSequence(end, len).toString();
			phoneNumber.setText(text2);
			if (text2.length() == 0) {
				phoneNumber.setCursorVisible(false);
				txt_dial_contact_number.setText("");
				txt_dial_contact_name.setText("");
			}

			break;
		case R.id.btn_cancel:
			onDeletePressed();
			break;
		case R.id.btn_add:
			addPhoneNumber(phoneNumber.getText().toString());
			break;
		// Reveals the caret once the user taps the field; the delete and clear handlers hide it
		// again when the text becomes empty.
		case R.id.EditTextPhoneNumber:
			phoneNumber.setCursorVisible(true);
			break;
		// Copies the suggested contact's number into the field, but only after the async lookup
		// has filled txt_dial_contact_number.
		case R.id.TxtDialContactname:
			Log.i("Clicked", "sfg rtgr tw t "
					+ txt_dial_contact_number.getText().toString());
			if (txt_dial_contact_number.getText().length() != 0) {
				CharSequence text = phoneNumber.getText();
				// start, end, len and text2 are the locals declared in the btn_call case; Java
				// scopes them to the whole switch block, so this case depends on those
				// declarations.
				start = phoneNumber.getSelectionStart();
				end = phoneNumber.getSelectionEnd();
				len = text.length();
				text2 = text.subSequence(end, len).toString();
				phoneNumber.setText(text2);
				if (text2.length() == 0) {
					phoneNumber.setCursorVisible(false);
				}
				phoneNumber.setSelection(0);
				phoneNumber.setText(txt_dial_contact_number.getText()
						.toString());
				phoneNumber.setSelection(txt_dial_contact_number.getText()
						.length());
				txt_dial_contact_name.setText("");
			}
			break;
		// Toggles between the keypad and the full match list and flips the arrow icon to match.
		case R.id.lout_dial_contact_more:
			if (contactList.getVisibility() == View.VISIBLE) {
				lout_dial.setVisibility(View.VISIBLE);
				contactList.setVisibility(View.GONE);
				img_down.setImageResource(R.drawable.img_down);
			} else {
				lout_dial.setVisibility(View.GONE);
				contactList.setVisibility(View.VISIBLE);
				img_down.setImageResource(R.drawable.img_up_button);

			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The early return skips callbacks that report no change at all. An empty field collapses the
	 * search UI, and any other text runs a new search.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		if (start == 0 && before == 0 && count == 0) {
			return;
		} else if (text.length() <= 0) {
			btn_cancel.startAnimation(RightToLeftOut);
			lout_more.setVisibility(View.GONE);
			lout_dial.setVisibility(View.VISIBLE);
			contactList.setVisibility(View.GONE);
			img_down.setImageResource(R.drawable.img_down);
			// The listener is set right after startAnimation, but it is read only when the
			// animation ends, so it still fires for this run.
			RightToLeftOut.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					btn_cancel.setVisibility(View.GONE);
					// Checks the text's length again when the slide-out ends, so text typed during
					// the animation brings the button back in.
					if (text.length() > 0) {
						btn_cancel.setVisibility(View.VISIBLE);
						btn_cancel.startAnimation(RightToLeftIn);
					}
				}
			});

			btn_add.startAnimation(LeftToRightOut);

			LeftToRightOut.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					btn_add.setVisibility(View.GONE);
					if (text.length() > 0) {
						btn_add.setVisibility(View.VISIBLE);
						btn_add.startAnimation(LeftToRightIn);
					}
				}
			});

		} else {
			// Reveals each button only if it is hidden, so typing more digits does not replay the
			// slide-in.
			if (btn_cancel.getVisibility() == View.GONE) {
				btn_cancel.setVisibility(View.VISIBLE);
				btn_cancel.startAnimation(RightToLeftIn);
			}
			if (btn_add.getVisibility() == View.GONE) {
				btn_add.setVisibility(View.VISIBLE);
				btn_add.startAnimation(LeftToRightIn);
			}
			mSearchTerm = text.toString();
			// Uses loader id 0 every time, so each edit replaces the previous search, and
			// onCreateLoader reads the new mSearchTerm.
			getLoaderManager().restartLoader(0, null, this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * An empty term lists every contact that has a phone number, in alphabetical order. Otherwise
	 * the term becomes a GLOB pattern on names, plus a LIKE prefix on numbers when number matching
	 * is on.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		CursorLoader cursorLoader;
		final String[] projection = {
				ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.Contacts.LOOKUP_KEY,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.CONTACT_STATUS,
				ContactsContract.Contacts.TIMES_CONTACTED,
				ContactsContract.Contacts.LAST_TIME_CONTACTED,
				ContactsContract.Contacts.STARRED };

		if (mSearchTerm == null || mSearchTerm.equalsIgnoreCase("")
				|| mSearchTerm.length() == 0) {
			cursorLoader = new CursorLoader(
					this.getActivity(),
					ContactsContract.Contacts.CONTENT_URI,
					projection,
					ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1",
					null,
					ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			return cursorLoader;
		}
		// The t9lookup array is indexed by digit value, so it needs at least ten entries, one for
		// each digit 0 to 9.
		String[] charMap = getResources().getStringArray(R.array.t9lookup);

		// Turn the typed digits into a GLOB pattern of their T9 letters
		StringBuilder refinedSearchTerm = new StringBuilder();
		String searchTerm = mSearchTerm.trim();
		int len = searchTerm.length();
		for (int i = 0; i < len; i++) {

			// Digits become their t9lookup entries, '+' stays literal, and any other character
			// becomes a two-case class. For example, "a" becomes "[aA]", so the name match ignores
			// case for typed letters.
			int c = searchTerm.charAt(i);
			if (c >= '0' && c <= '9') {
				c -= '0';
				refinedSearchTerm.append(charMap[c]);
			} else if (c == '+') {
				refinedSearchTerm.append((char) c);
			} else {
				refinedSearchTerm.append("[");
				refinedSearchTerm.append(Character.toLowerCase((char) c));
				refinedSearchTerm.append(Character.toUpperCase((char) c));
				refinedSearchTerm.append("]");
			}
		}

		// Phone rows let a number match the search, but a contact with several numbers can then
		// appear once per number.
		Uri contactUri = mT9MatchPhoneNumbers ? ContactsContract.CommonDataKinds.Phone.CONTENT_URI
				: ContactsContract.Contacts.CONTENT_URI;
		// An empty prefix anchors the GLOB at the start of the name, while "*" would let the match
		// begin anywhere; the trailing "*" added below always allows any rest of the name.
		String searchPrefix = mT9MatchStartOfNamesOnly ? "" : "*";
		String selection = mT9MatchPhoneNumbers ? "(" + Phone.DISPLAY_NAME
				+ " GLOB ?) OR (" + Phone.NUMBER + " LIKE ?)"
				: "(" + Contacts.HAS_PHONE_NUMBER + " = 1) AND "
						+ Contacts.DISPLAY_NAME + " GLOB ?";
		// The GLOB value is for the name and the LIKE value is for the number. With number
		// matching on, typing "2+" yields {"" + charMap[2] + "+" + "*", "2+%"}.
		String[] selectionArgs = mT9MatchPhoneNumbers ? new String[] {
				searchPrefix + refinedSearchTerm.toString() + "*",
				searchTerm + "%" } : new String[] { searchPrefix
				+ refinedSearchTerm.toString() + "*" };
		// Optional keys come first, each followed by a comma, so the name sort that is always
		// appended last still forms a valid ORDER BY list.
		StringBuilder sortOrderBuilder = new StringBuilder();
		if (mFavoriteContactsFirst) {
			sortOrderBuilder.append(Contacts.STARRED);
			sortOrderBuilder.append(" DESC,");
		}
		if (mT9OrderByTimesContacted) {
			sortOrderBuilder.append(Contacts.TIMES_CONTACTED);
			sortOrderBuilder.append(" DESC,");
			sortOrderBuilder.append(Contacts.LAST_TIME_CONTACTED);
			sortOrderBuilder.append(" DESC, ");
		}
		sortOrderBuilder.append(Contacts.DISPLAY_NAME
				+ " COLLATE LOCALIZED ASC");

		cursorLoader = new CursorLoader(this.getActivity(), contactUri,
				projection, selection, selectionArgs,
				sortOrderBuilder.toString());

		return cursorLoader;
	}

	/**
	 * Shows the first row as the suggested contact and starts the async lookup for its number,
	 * which TOKEN_GET_CONTACT_NUMBER then writes into txt_dial_contact_number.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		mContactsAdapter.swapCursor(data);
		// mSearchTerm is set only in onTextChanged, before the loader restarts, so on this path it
		// holds the term that produced this cursor.
		if (mSearchTerm.length() <= 0) {
			txt_dial_contact_name.setText("");
			txt_dial_contact_number.setText("");
		}
		if (data.moveToFirst()) {
			// Columns 2 and 1 of the projection: display name and lookup key
			String name = data.getString(2);
			// The lookup key is passed to QueryHandler rather than read from this cursor, because
			// the name-only query variant has no number column.
			String key = data.getString(1);
			mQueryHandler.getContactNumber(key);
			txt_dial_contact_name.setText(name.trim());
		} else {
			txt_dial_contact_name.setText("");
			txt_dial_contact_number.setText("");
		}

		// The match count and the more-row toggle appear only while the field has text; an empty
		// field is handled by onTextChanged, which hides the row.
		if (phoneNumber.getText().length() > 0) {
			if (data.getCount() > 0) {
				lout_more.setVisibility(View.VISIBLE);
				txt_contact_counter.setText("" + data.getCount());
			} else {
				lout_more.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Releases the adapter's cursor when the loader is reset, so the list never reads a cursor the
	 * loader has closed.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mContactsAdapter.swapCursor(null);
	}

	/**
	 * Returning true consumes the long press, so no click follows; returning false lets the view's
	 * click also run.
	 */
	@Override
	public boolean onLongClick(View v) {
		boolean return_value;
		CharSequence t = phoneNumber.getText();
		CharSequence t1, t2;
		CharSequence text2;
		int start = phoneNumber.getSelectionStart();
		int end = phoneNumber.getSelectionEnd();
		int len = t.length();
		switch (v.getId()) {
		// Deletes everything before the caret in one press and keeps the text after the selection
		// end. For example, "12345" with the caret at 3 becomes "45".
		case R.id.btn_cancel:
			text2 = t.subSequence(end, len).toString();
			phoneNumber.setText(text2);
			if (text2.length() == 0) {
				phoneNumber.setCursorVisible(false);
				txt_dial_contact_number.setText("");
				txt_dial_contact_name.setText("");
			}
			return_value = true;
			break;
		// Long-pressing 0 inserts '+' in place of the selection, the usual way to enter an
		// international prefix on a keypad.
		case R.id.lout_num0:
			t1 = t.subSequence(0, start).toString();
			t2 = t.subSequence(end, t.length()).toString();
			phoneNumber.setText(t1 + "+" + t2);
			phoneNumber.setSelection(start + 1);
			return_value = true;
			break;
		// Digits 1 to 9 each map to the speed-dial slot of the same number; 0, star and hash have
		// no slot.
		case R.id.lout_num1:
			return_value = trySpeedDial(1);

			break;
		case R.id.lout_num2:
			return_value = trySpeedDial(2);
			break;
		case R.id.lout_num3:
			return_value = trySpeedDial(3);
			break;
		case R.id.lout_num4:
			return_value = trySpeedDial(4);
			break;
		case R.id.lout_num5:
			return_value = trySpeedDial(5);
			break;
		case R.id.lout_num6:
			return_value = trySpeedDial(6);
			break;
		case R.id.lout_num7:
			return_value = trySpeedDial(7);
			break;
		case R.id.lout_num8:
			return_value = trySpeedDial(8);
			break;
		case R.id.lout_num9:
			return_value = trySpeedDial(9);
			break;
		// Returning false here lets a long press on star, hash or call behave as a normal click.
		case R.id.lout_numstar:
			return_value = false;
			break;
		case R.id.lout_numhash:
			return_value = false;
			break;
		case R.id.btn_call:
			return_value = false;
			break;
		default:
			return_value = false;
			break;
		}
		return return_value;
	}
}
