/*
 * Drives a phone dialer screen in which an on-screen keypad edits a number field and each edit
 * re-filters the contact list by T9 name or number prefix. Edits reach onTextChanged, which starts
 * a filter pass through runQuery; when the pass completes, the top match's name is shown and
 * QueryHandler fetches its number in the background. Short presses edit the field or place a call,
 * and long presses on keys 1 to 9 open speed-dial dialogs whose numbers are kept in the
 * "CallScreenDesign" preferences under the slot chosen in trySpeedDial. Both contact adapters, the
 * main list and the speed-dial picker, share this fragment as their query provider, so they write
 * the same mContactsCursor field. onCreateView must run before any other method, because every
 * handler reads the views it looks up.
 */
package com.dorrario.hd.themes.dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.hd.themes.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The fragment is its own listener for keypad clicks and long presses, the number field's
 * TextWatcher and the FilterQueryProvider of both contact adapters, so all of these callbacks
 * share the fields below.
 */
public class FragmentDialer extends Fragment implements TextWatcher,
        View.OnClickListener, View.OnLongClickListener, FilterQueryProvider {

    /**
     * Index of the display-name column in the rows the contact adapter returns; onTextChanged
     * reads it from the first match, beside column 1, which holds the lookup key.
     */
    public static final int COLUMN_DISPLAY_NAME = 2;
    /**
     * Speed-dial key from 1 to 9 that was last long-pressed; trySpeedDial sets it before any
     * dialog opens, and the picker's item click and onActivityResult append it to
     * PREFERENCE_SPEED_DIAL_SLOT, so slot 4 is stored under "speedDialSlot4".
     */
    int speedDialSlot;
    EditText phoneNumber;
    ImageView button0, button1, button2, button3, button4, button5, button6,
            button7, button8, button9, buttonstar, buttonhash, btn_cancel, btn_add;
    AlertDialog.Builder alert_add_speed_dial, alert_add_speed_edit;
    /**
     * Prefix of the speed-dial preference keys; the slot number is appended and the value is a raw
     * phone number string kept in the "CallScreenDesign" preferences.
     */
    public static final String PREFERENCE_SPEED_DIAL_SLOT = "speedDialSlot";
    StickyListHeadersListView contactList, contactList1;
    Typeface ios;
    /**
     * Most recent cursor built by runQuery for either adapter; runQuery tells the activity to stop
     * managing the previous one before replacing it, and the picker's dismiss listener clears it
     * when it is the cursor that adapter releases.
     */
    private Cursor mContactsCursor;

    Animation FadeIN, FadeOut, LeftToRightIn, LeftToRightOut, RightToLeftIn, RightToLeftOut;
    /**
     * Request code handled in onActivityResult, where a picked contact's first number is stored in
     * the current speed-dial slot.
     */
    static final int PICK_CONTACT = 1;
    /**
     * Switches that shape the T9 query in runQuery; onCreateView sets them once (match name starts
     * only, match numbers, no favourites-first and no contact-frequency ordering).
     */
    private boolean mT9MatchStartOfNamesOnly, mT9OrderByTimesContacted,
            mFavoriteContactsFirst, mT9MatchPhoneNumbers;
    RelativeLayout btn_call;
    Context ctx;
    private AsyncContactImageLoader mAsyncContactImageLoader;
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9;
    TextView txt_dial_contact_name, txt_dial_contact_number;
    NewContactsDialerAdapter mContactsAdapter, mContactsAdapter1;
    LinearLayout lout_more;
    RelativeLayout lout_dial;

    ImageView img_down;

    /**
     * Runs phone-number lookups by lookup key off the main thread; showDialog replaces it with a
     * new handler on the same content resolver.
     */
    private QueryHandler mQueryHandler;
    private boolean mInCallLogMode;

    TextView txt_num1, txt_num2, txt_num3, txt_num4, txt_num5, txt_num6, txt_num7, txt_num8, txt_num9,
            txt_num0, txt_numhash, txt_nump, txt_numstar, txt_contact_counter;

    /**
     * Request code passed with the CALL_PHONE permission request in callNumberAndFinish.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;

    /**
     * Opens the contacts app's show-or-create screen for a tel: URI built from the number exactly
     * as given.
     */
    private void addPhoneNumber(String number) {
        startActivity(new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
                Uri.parse("tel:" + number)));
    }

    /**
     * Places a call to the given number, or explains why it can't. It only starts the call and
     * leaves the activity open. Null or empty input shows a toast and returns. A missing
     * CALL_PHONE grant shows a toast and asks for it, without calling. Otherwise it starts
     * ACTION_CALL.
     */
    private void callNumberAndFinish(CharSequence number) {
        if (number == null || number.length() == 0) {
            Toast.makeText(getActivity(), "Contact has no phone number", Toast.LENGTH_SHORT).show();
            return;
        }
        // No call is made once permission is granted from this request; the user has to press call
        // again.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Call phone permission is not granted", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            try {
                // Uri.encode escapes characters such as '+' and spaces, so "+44 20" becomes
                // "tel:%2B44%2020" and the number reaches the dialer intact.
                Uri uri = Uri.parse("tel:" + Uri.encode(number.toString()));
                startActivity(new Intent(Intent.ACTION_CALL, uri));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Call not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Puts a number into the field with the cursor at its end. The setText also fires
     * onTextChanged, so the contact filter runs for the new number.
     */
    private void dialNumber(String number) {
        phoneNumber.setText(number);
        phoneNumber.setSelection(phoneNumber.getText().length());
        phoneNumber.setSelected(false);
    }

    /**
     * Reads the hosting activity's intent; the number is prefilled only when the extra
     * "ActionView" equals "Dial" in any letter case, and it is taken from the "Number" extra.
     */
    private void parseIntent(Intent intent) {
        if (intent.hasExtra("ActionView") &&
                intent.getStringExtra("ActionView").equalsIgnoreCase("Dial")) {
            String number = intent.getStringExtra("Number");
            dialNumber(number);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches short presses by view id. Keypad keys insert a character at the cursor, and
        // the other ids edit, call, add a contact or toggle the contact list.
        switch (view.getId()) {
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

            // A short press on the cancel key deletes one character before the cursor, or the
            // whole selected range.
            case R.id.btn_cancel:
                onDeletePressed();
                break;

            // Opens the system insert-contact screen with the typed text prefilled as the phone
            // number.
            case R.id.btn_add:
                Intent intent = new Intent(Intent.ACTION_INSERT,
                        ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber
                        .getText().toString());
                startActivity(intent);
                break;

            // With text present, the field is called. Once the call is placed, only the text after
            // the cursor is kept, which is nothing when the cursor is at the end. With an empty field, the
            // number of the last outgoing call is loaded instead, with the cursor at its end.
            case R.id.btn_call:
                if (phoneNumber.getText().length() != 0) {
                    callNumberAndFinish(phoneNumber.getText());
                    // callNumberAndFinish has already shown a toast and asked for the permission;
                    // breaking here keeps the typed number so the call can be retried once it is
                    // granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    CharSequence text = phoneNumber.getText();
                    int endSelect = phoneNumber.getSelectionEnd();
                    String tail = text.subSequence(endSelect, text.length()).toString();
                    String nextState = tail;
                    phoneNumber.setText(nextState);
                    // The empty-text path of onTextChanged resets the list but not the two match
                    // labels, so they are cleared here when the field ends up empty.
                    if (nextState.length() == 0) {
                        phoneNumber.setCursorVisible(false);
                        txt_dial_contact_number.setText("");
                        txt_dial_contact_name.setText("");
                    }
                } else {
                    // Reads the call log; it gives an empty string when no outgoing call exists,
                    // and then the field stays empty with the cursor at 0.
                    String number = CallLog.Calls
                            .getLastOutgoingCall(getActivity().getApplicationContext());


                    // On this branch the field is empty, so the tail is empty as well, and the
                    // cursor is hidden before the last dialled number is written.
                    CharSequence text = phoneNumber.getText();
                    int endSelect = phoneNumber.getSelectionEnd();
                    String tail = text.subSequence(endSelect, text.length()).toString();
                    String nextState = tail;
                    phoneNumber.setText(nextState);
                    if (nextState.length() == 0) {
                        phoneNumber.setCursorVisible(false);
                    }


                    phoneNumber.setSelection(0);
                    phoneNumber.setText(number);
                    phoneNumber.setSelection(number.length());
                }
                break;

            // Tapping the field shows the cursor again after the edit paths have hidden it on an
            // emptied field.
            case R.id.EditTextPhoneNumber:
                phoneNumber.setCursorVisible(true);
                break;

            // Tapping the matched contact's name replaces the typed digits with that contact's
            // number, which QueryHandler has put in txt_dial_contact_number.
            case R.id.TxtDialContactname:
                Log.i("Clicked", "sfg rtgr tw t " + txt_dial_contact_number.getText().toString());
                // The number label is only filled once the background lookup completes, so a tap
                // before then does nothing.
                if (txt_dial_contact_number.getText().length() != 0) {

                    CharSequence text = phoneNumber.getText();
                    int endSelect = phoneNumber.getSelectionEnd();
                    String tail1 = text.subSequence(endSelect, text.length()).toString();
                    String nextState = tail1;
                    phoneNumber.setText(nextState);
                    if (nextState.length() == 0) {
                        phoneNumber.setCursorVisible(false);
                    }


                    phoneNumber.setSelection(0);
                    // This setText fires onTextChanged, which starts a new filter pass for the
                    // full number, and the cursor is moved to its end.
                    phoneNumber.setText(txt_dial_contact_number.getText().toString());
                    phoneNumber.setSelection(txt_dial_contact_number.getText().length());
                    // The name label is cleared, but the filter pass started by the setText above
                    // can fill it again when it completes.
                    txt_dial_contact_name.setText("");

                }
                break;

            // Toggles between the keypad and the full list of matches, and flips the arrow icon to
            // show which one is open.
            case R.id.lout_dial_contact_more:

                if (contactList.getVisibility() == View.VISIBLE) {
                    lout_dial.setVisibility(View.VISIBLE);
                    contactList.setVisibility(View.GONE);
                    img_down.setImageResource(R.drawable.img_down);
                } else {
                    lout_dial.setVisibility(View.GONE);
                    contactList.setVisibility(View.VISIBLE);
                    img_down.setImageResource(R.drawable.img_up);
                }


                break;
            default:
                break;

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the keypad view and wires every listener. Views, animations, the query handler
        // and the first adapter are set up here, so all other methods depend on this having run.
        View view = inflater.inflate(R.layout.fragment_dialpad, container,
                false);
        ctx = view.getContext();
        // Loads the Roboto Light font from the app's assets; it is applied to every key label
        // below.
        ios = Typeface.createFromAsset(getActivity().getAssets(),
                "Roboto-Light.ttf");
        FadeIN = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        FadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // The four slide animations move the cancel and add buttons in and out as the field
        // changes between empty and non-empty.
        LeftToRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        RightToLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        LeftToRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        RightToLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);

        contactList = (StickyListHeadersListView) view
                .findViewById(R.id.ContactListView);
        // Fixed T9 settings: a typed sequence must match the start of a name, and typed digits may
        // also match the start of a phone number.
        mT9MatchStartOfNamesOnly = true;
        mT9OrderByTimesContacted = false;
        mFavoriteContactsFirst = false;
        mT9MatchPhoneNumbers = true;
        mQueryHandler = new QueryHandler(getActivity().getContentResolver());
        // mContactsCursor has no value yet, so the adapter starts without rows until the filter
        // below delivers one.
        mContactsAdapter = new NewContactsDialerAdapter(getActivity(),
                mContactsCursor, mAsyncContactImageLoader);
        mContactsAdapter.setFilterQueryProvider(this);
        // A null constraint makes runQuery take its empty branch, which lists every contact that
        // has a phone number, ordered by name.
        mContactsAdapter.getFilter().filter(null);
        contactList.setAdapter(mContactsAdapter);

        mInCallLogMode = false;
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // getItem hands back the adapter's cursor moved to the tapped row, so its columns
                // are those of NewContactsAdapter.PROJECTION.
                Cursor cursor = (Cursor) mContactsAdapter.getItem(position);

                // column 1 holds the lookup key
                callContactAndFinish(cursor.getString(1));

            }
        });

        // These two labels show the top match's name and number; onTextChanged and QueryHandler
        // fill them, and the edit paths clear them when the field empties.
        txt_dial_contact_name = (TextView) view.findViewById(R.id.TxtDialContactname);
        txt_dial_contact_number = (TextView) view.findViewById(R.id.TxtDialContactNumber);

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
        lout_more = (LinearLayout) view.findViewById(R.id.lout_dial_contact_more);
        lout_dial = (RelativeLayout) view.findViewById(R.id.layout_dialpad);
        img_down = (ImageView) view.findViewById(R.id.img_down);
        txt_contact_counter = (TextView) view.findViewById(R.id.txt_dial_contact_counter);

        // Each keypad key has both a short-press and a long-press handler; onLongClick maps 0 to
        // '+' and keys 1 to 9 to speed dial.
        button0.setOnClickListener(this);
        button0.setOnLongClickListener((FragmentDialer.this));
        button1.setOnClickListener((FragmentDialer.this));
        button1.setOnLongClickListener((FragmentDialer.this));
        button2.setOnClickListener((FragmentDialer.this));
        button2.setOnLongClickListener((FragmentDialer.this));
        button3.setOnClickListener((FragmentDialer.this));
        button3.setOnLongClickListener((FragmentDialer.this));
        button4.setOnClickListener((FragmentDialer.this));
        button4.setOnLongClickListener((FragmentDialer.this));
        button5.setOnClickListener((FragmentDialer.this));
        button5.setOnLongClickListener((FragmentDialer.this));
        button6.setOnClickListener((FragmentDialer.this));
        button6.setOnLongClickListener((FragmentDialer.this));
        button7.setOnClickListener((FragmentDialer.this));
        button7.setOnLongClickListener((FragmentDialer.this));
        button8.setOnClickListener((FragmentDialer.this));
        button8.setOnLongClickListener((FragmentDialer.this));
        button9.setOnClickListener((FragmentDialer.this));
        button9.setOnLongClickListener((FragmentDialer.this));
        buttonstar.setOnClickListener((FragmentDialer.this));
        buttonstar.setOnLongClickListener((FragmentDialer.this));
        buttonhash.setOnClickListener((FragmentDialer.this));
        buttonhash.setOnLongClickListener((FragmentDialer.this));
        btn_cancel.setOnClickListener((FragmentDialer.this));
        btn_cancel.setOnLongClickListener(this);
        btn_add.setOnClickListener((FragmentDialer.this));

        btn_call.setOnClickListener((FragmentDialer.this));
        txt_dial_contact_name.setOnClickListener((FragmentDialer.this));
        lout_more.setOnClickListener((FragmentDialer.this));
        // TYPE_NULL keeps the soft keyboard from opening, so text enters the field only through
        // the on-screen keypad.
        phoneNumber.setInputType(InputType.TYPE_NULL);
        // Every change to the field, typed or set in code, reaches onTextChanged and re-filters
        // the contacts.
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


        // Cancel and add stay hidden until the field holds text; onTextChanged slides them in.
        btn_cancel.setVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        // Runs last, because dialNumber needs the field and its text watcher to be in place.
        parseIntent(getActivity().getIntent());
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-filters the contact list after each edit and updates the buttons and the match labels. A
     * no-change event shows all contacts. An emptied field collapses the list and slides the
     * buttons out. Any other text filters by T9 and shows the top match.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, int count) {
        // A change with zero start, removed count and inserted count, such as setting empty text
        // on an empty field, only reloads the full list.
        if (start == 0 && before == 0 && count == 0) {
            mContactsAdapter.getFilter().filter(null);
        } else {
            Log.i("PhonumberLength", "------------------" + phoneNumber.getText().toString().length());
            // The field has just been emptied, so the list, the "more" bar and the buttons return
            // to their idle state.
            if (s.length() <= 0) {

                mContactsAdapter.getFilter().filter(null);
                btn_cancel.startAnimation(RightToLeftOut);
                lout_more.setVisibility(View.GONE);
                lout_dial.setVisibility(View.VISIBLE);
                contactList.setVisibility(View.GONE);
                img_down.setImageResource(R.drawable.img_down);
                // The animation listeners check the text length again when the slide ends; if text
                // was entered meanwhile, the button is shown again and slid back in instead of
                // staying hidden.
                RightToLeftOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        btn_cancel.setVisibility(View.GONE);

                        // s is read at the end of the animation rather than when the listener is
                        // created, so this check sees the field's length at that moment.
                        if (s.length() > 0) {
                            btn_cancel.setVisibility(View.VISIBLE);
                            btn_cancel.startAnimation(RightToLeftIn);
                        }
                    }
                });


                btn_add.startAnimation(LeftToRightOut);

                LeftToRightOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {

                        btn_add.setVisibility(View.GONE);

                        if (s.length() > 0) {
                            btn_add.setVisibility(View.VISIBLE);
                            btn_add.startAnimation(LeftToRightIn);
                        }
                    }
                });


            } else {
                // The buttons are only animated in when they are hidden, so typing further
                // characters doesn't restart the slide each time.
                if (btn_cancel.getVisibility() == View.GONE) {
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_cancel.startAnimation(RightToLeftIn);
                }

                if (btn_add.getVisibility() == View.GONE) {
                    btn_add.setVisibility(View.VISIBLE);
                    btn_add.startAnimation(LeftToRightIn);
                }

                // The filter runs runQuery in the background, and the listener below runs after
                // the adapter has received the new cursor.
                mContactsAdapter.getFilter().filter(s, new Filter.FilterListener() {

                    public void onFilterComplete(int count) {
                        // Captured before getItem(0) moves the cursor, for the match count shown
                        // below.
                        Cursor cursor = mContactsAdapter.getCursor();

                        // getItem(0) can hand back a cursor with no rows, so its count is checked
                        // before any column is read.
                        Cursor cursorFirst = (Cursor) mContactsAdapter.getItem(0);

                        if (cursorFirst != null) {
                            if (cursorFirst.getCount() > 0) {
                                String name = cursorFirst.getString(COLUMN_DISPLAY_NAME);
                                final String lookupkey = cursorFirst.getString(1);
                                // The number arrives later through QueryHandler's
                                // TOKEN_GET_CONTACT_NUMBER branch, which fills
                                // txt_dial_contact_number.
                                mQueryHandler.getContactNumber(lookupkey);
                                Log.i("Number", "---" + s + "----" + name);
                                txt_dial_contact_name.setText(name.trim());


                            } else {
                                txt_dial_contact_name.setText("");
                                txt_dial_contact_number.setText("");
                            }
                        }
                        // The filter completes asynchronously, so the field is checked again; if
                        // it was emptied meanwhile, the "more" bar is left as the empty path set
                        // it.
                        if (phoneNumber.getText().length() > 0) {
                            if (cursor != null) {

                                if (cursor.getCount() > 0) {
                                    lout_more.setVisibility(View.VISIBLE);
                                    // Shows the row count of the filtered cursor, for example "12"
                                    // when twelve rows match.
                                    txt_contact_counter.setText("" + cursor.getCount());
                                } else {
                                    lout_more.setVisibility(View.GONE);
                                }
                            } else {
                                lout_more.setVisibility(View.GONE);
                            }
                        }

                    }
                });


            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Handles long presses and reports whether they were consumed. Key 0 inserts '+', keys 1 to 9
     * go to trySpeedDial, and cancel clears everything before the cursor.
     */
    @Override
    public boolean onLongClick(View view) {

        // The result starts as consumed and becomes false for ids with no long-press action, or
        // when trySpeedDial finds an empty slot.
        boolean handled = true;
        CharSequence text = phoneNumber.getText();
        int pos = phoneNumber.getSelectionStart();
        int endSelect = phoneNumber.getSelectionEnd();
        String nextState;
        switch (view.getId()) {
            // Inserts '+' in place of the selection, so "44" with the cursor at 0 becomes "+44"
            // with the cursor at 1.
            case R.id.lout_num0:

                nextState = text.subSequence(0, pos) + "+"
                        + text.subSequence(endSelect, text.length());
                phoneNumber.setText(nextState);
                phoneNumber.setSelection(pos + 1);

                break;

            // trySpeedDial returns false when the slot is empty, so the long press is reported as
            // not consumed even though a dialog is shown.
            case R.id.lout_num1:
                handled = trySpeedDial(1);
                break;

            case R.id.lout_num2:
                handled = trySpeedDial(2);
                break;

            case R.id.lout_num3:
                handled = trySpeedDial(3);
                break;

            case R.id.lout_num4:
                handled = trySpeedDial(4);
                break;

            case R.id.lout_num5:
                handled = trySpeedDial(5);
                break;

            case R.id.lout_num6:
                handled = trySpeedDial(6);
                break;

            case R.id.lout_num7:
                handled = trySpeedDial(7);
                break;

            case R.id.lout_num8:
                handled = trySpeedDial(8);
                break;

            case R.id.lout_num9:
                handled = trySpeedDial(9);
                break;

            // Keeps only the text after the selection end; with the cursor at the end of the field
            // this clears the field and its match labels.
            case R.id.btn_cancel:
                nextState = text.subSequence(endSelect, text.length()).toString();
                phoneNumber.setText(nextState);
                if (nextState.length() == 0) {
                    phoneNumber.setCursorVisible(false);
                    txt_dial_contact_number.setText("");
                    txt_dial_contact_name.setText("");
                }
                break;

            default:
                handled = false;
                break;

        }
        return handled;
    }

    /**
     * Inserts a character at the cursor, replacing any selection: "123" with "2" selected and '5'
     * pressed becomes "153", with the cursor after the 5.
     */
    private void onCharacterPressed(char num) {
        CharSequence text = phoneNumber.getText();
        int pos = phoneNumber.getSelectionStart();
        int endSelect = phoneNumber.getSelectionEnd();
        int length = text.length();
        // The cursor is hidden when the first character is entered into an empty field; tapping
        // the field shows it again.
        if (text.length() == 0) {
            phoneNumber.setCursorVisible(false);
        }
        String head = text.subSequence(0, pos).toString();
        String tail = text.subSequence(endSelect, length).toString();
        String nextState = head + num + tail;
        phoneNumber.setText(nextState);
        // The cursor lands just after the inserted character, at the old selection start plus one.
        phoneNumber.setSelection(pos + 1);

    }

    /**
     * Deletes backwards. With no selection it removes the character before the cursor, and
     * otherwise it removes the selected range. When the field ends up empty, the match labels are
     * cleared and the cursor is hidden.
     */
    private void onDeletePressed() {
        CharSequence text = phoneNumber.getText();
        int startSelect = phoneNumber.getSelectionStart();
        int endSelect = phoneNumber.getSelectionEnd();
        if (startSelect == endSelect) {
            // A cursor at position 0 has nothing before it, so the press is ignored.
            if (startSelect == 0) {
                return;
            }
            // For "123" with the cursor at 2, head is "1" and tail is "3", giving "13" with the
            // cursor at 1.
            String head = text.subSequence(0, startSelect - 1).toString();
            String tail = text.subSequence(startSelect, text.length()).toString();
            String nextState = head + tail;
            phoneNumber.setText(nextState);
            phoneNumber.setSelection(startSelect - 1);
            if (nextState.length() == 0) {
                txt_dial_contact_number.setText("");
                txt_dial_contact_name.setText("");
                phoneNumber.setCursorVisible(false);
            }
        } else {
            // For "12345" with 1 to 3 selected, head is "1" and tail is "45", giving "145".
            String head = text.subSequence(0, startSelect).toString();
            String tail = text.subSequence(endSelect, text.length()).toString();
            String nextState = head + tail;
            phoneNumber.setText(nextState);
            // The expression reduces to startSelect, so the cursor sits where the removed range
            // began.
            phoneNumber.setSelection(
                    (endSelect - (endSelect - startSelect)));
            if (nextState.length() == 0) {
                txt_dial_contact_number.setText("");
                txt_dial_contact_name.setText("");
                phoneNumber.setCursorVisible(false);
            }
        }
    }

    /**
     * Opens a searchable contact picker whose selection is stored as the number for the current
     * speedDialSlot. It builds a second adapter on the shared query provider and releases that
     * adapter's cursor when the dialog is dismissed.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(getActivity());


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog_contact, null);


        contactList1 = (StickyListHeadersListView) dialogView
                .findViewById(R.id.ContactListView);
        EditText txtbx_search = (EditText) dialogView.findViewById(R.id.txtbx_search);

        contactList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) mContactsAdapter1.getItem(position);
                String lookupKey = cursor.getString(1);

                // A synchronous query on the main thread for every phone row of the tapped
                // contact.
                Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + " = ?", new String[]{lookupKey}, null);
                try {
                    while (phones.moveToNext()) {
                        String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String checkPhoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

                        // Each row whose has-phone value is "1" writes its number to the same key,
                        // so the last such row's number is the one kept.
                        if (checkPhoneNumber.equalsIgnoreCase("1")) {

                            System.out.println("number is:" + number);
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences
                                    ("CallScreenDesign", Context.MODE_PRIVATE).edit();
                            editor.putString(PREFERENCE_SPEED_DIAL_SLOT + speedDialSlot, number);
                            editor.commit();
                        } else {
                            Toast.makeText(getActivity(), "Contact has no phone number", Toast.LENGTH_SHORT).show();
                        }
                    }
                } finally {
                    phones.close();
                }
                // The dialog closes after the tap whether or not a number was stored.
                dialog.dismiss();
            }
        });

        txtbx_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A no-change event is skipped; any real edit re-filters the picker's list and
                // scrolls it back to the top.
                if (start == 0 && before == 0 && count == 0) {
                } else {

                    mContactsAdapter1.getFilter().filter(s);
                    contactList1.setSelection(0);
                }

            }
        });
        // Replaces the shared handler, so later lookups from the main list also go through this
        // new instance.
        mQueryHandler = new QueryHandler(getActivity()
                .getContentResolver());
        mAsyncContactImageLoader = new AsyncContactImageLoader(
                getActivity(), getResources().getDrawable(R.drawable.contacts));

        // This adapter shares this fragment as its query provider, so its filter passes also
        // overwrite mContactsCursor through runQuery.
        mContactsAdapter1 = new NewContactsDialerAdapter(getActivity(),
                mContactsCursor, mAsyncContactImageLoader);
        mContactsAdapter1.setFilterQueryProvider(this);
        mContactsAdapter1.getFilter().filter(null);

        mInCallLogMode = false;
        contactList1.setAdapter(mContactsAdapter1);

        // Captured so that the dismiss listener releases this dialog's adapter, not whichever
        // adapter mContactsAdapter1 points to later.
        final NewContactsDialerAdapter dialogAdapter = mContactsAdapter1;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // changeCursor closes the cursor it replaces, so the shared field is cleared first
                // when it refers to that cursor; runQuery then never receives a closed cursor to
                // stop managing.
                if (dialogAdapter.getCursor() == mContactsCursor) {
                    mContactsCursor = null;
                }
                dialogAdapter.changeCursor(null);
            }
        });


        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Looks up the speed-dial number for key 1 to 9 and opens a dialog. An empty slot offers to
     * set a number and returns false. A stored number offers to edit it or call it and returns
     * true. The slot is recorded in speedDialSlot first, so the picker knows where to save.
     */
    private boolean trySpeedDial(int keyCode) {
        speedDialSlot = keyCode;
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        // Speed-dial numbers live in the private "CallScreenDesign" preferences, under keys such
        // as "speedDialSlot3".
        SharedPreferences mPref = this.getActivity().getApplicationContext()
                .getSharedPreferences("CallScreenDesign", Context.MODE_PRIVATE);
        final String phoneNumber = mPref.getString(PREFERENCE_SPEED_DIAL_SLOT + keyCode,
                null);
        if (phoneNumber == null) {
            alert_add_speed_dial = new AlertDialog.Builder(getActivity());

            alert_add_speed_dial.setTitle("Speed Dial");

            alert_add_speed_dial.setMessage("Set speed dial number");

            // "Set" opens the contact picker; the slot is filled only if a contact with a phone
            // row is chosen there.
            alert_add_speed_dial.setPositiveButton("Set",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showDialog();
                        }
                    });

            alert_add_speed_dial.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }

                    });

            alert_add_speed_dial.show();
            return false;
        } else {
            alert_add_speed_edit = new AlertDialog.Builder(getActivity());

            alert_add_speed_edit.setTitle("Speed Dial");

            alert_add_speed_edit.setMessage("Speed dial for " + phoneNumber);

            // "Edit" reopens the picker, which overwrites the stored number for this slot.
            alert_add_speed_edit.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    showDialog();

                }

            });

            alert_add_speed_edit.setPositiveButton("Call",
                    new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Without the permission, callNumberAndFinish shows a toast and
                            // requests it, and no call is placed.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                callNumberAndFinish(phoneNumber);
                                return;
                            }
                            Uri number = Uri.parse("tel:" + Uri.encode(phoneNumber));
                            Intent callIntent;

                            callIntent = new Intent(Intent.ACTION_CALL,
                                    number);

                            startActivity(callIntent);
                            // The hosting activity closes once the call intent has started.
                            getActivity().finish();

                        }

                    });

            alert_add_speed_edit.show();
            return true;
        }
    }

    /**
     * Handles the contact chosen for PICK_CONTACT: when that contact has a phone number, its first
     * phone row is stored in the current speed-dial slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The returned URI points at the picked contact, whose row supplies its id and
                    // its has-phone flag.
                    Cursor c = getActivity().getContentResolver().query(contactData, null, null,
                            null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String checkPhoneNumber = c.getString(c.getColumnIndex(ContactsContract
                                .CommonDataKinds.Phone.HAS_PHONE_NUMBER));

                        if (checkPhoneNumber.equalsIgnoreCase("1")) {


                            // Phone rows are selected by the contact's id, and only the first
                            // row's number is kept.
                            Cursor phones = getActivity().getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + id, null, null);
                            phones.moveToFirst();
                            String cNumber = phones.getString(phones.getColumnIndex(ContactsContract
                                    .CommonDataKinds.Phone.NUMBER));
                            System.out.println("number is:" + cNumber);
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences
                                    ("CallScreenDesign", Context.MODE_PRIVATE).edit();
                            editor.putString(PREFERENCE_SPEED_DIAL_SLOT + speedDialSlot, cNumber);
                            editor.commit();

                        }

                    }
                }
                break;

        }

    }


    /**
     * Looks up phone numbers by lookup key in the background, either to call
     * the contact or to show the matched number in the dialer.
     */
    private class QueryHandler extends AsyncQueryHandler {
        private static final int TOKEN_SHOW_CONTACT_FOR_NUMBER = 3;
        private static final int TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY = 4;
        private static final int TOKEN_CALL_CONTACT = 2;
        private static final int TOKEN_GET_CALL_LOG = 1;
        /**
         * onQueryComplete acts on TOKEN_CALL_CONTACT and TOKEN_GET_CONTACT_NUMBER, and any other
         * token falls through its switch.
         */
        private static final int TOKEN_GET_CONTACT_NUMBER = 5;

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * Queues a lookup of every phone row for the lookup key; the result goes to the
         * TOKEN_CALL_CONTACT branch, which calls a number and closes the activity.
         */
        public void callContactAndFinish(String lookupKey) {
            startQuery(TOKEN_CALL_CONTACT, null,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                    new String[]{lookupKey}, null);
        }

        /**
         * Queues the same lookup, but under TOKEN_GET_CONTACT_NUMBER, so the first row's number is
         * only shown in the dialer.
         */
        public void getContactNumber(String lookupKey) {
            startQuery(TOKEN_GET_CONTACT_NUMBER, null,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                    new String[]{lookupKey}, null);
        }

        /**
         * Runs on the thread that created the handler and branches on the token given when the
         * query was queued.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            switch (token) {
                case TOKEN_GET_CONTACT_NUMBER: {
                    // Only the first phone row is shown; a contact with no phone rows gets a toast
                    // instead.
                    if (cursor.moveToFirst()) {
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        txt_dial_contact_number.setText(number);
                        Log.i("Number", "--" + txt_dial_contact_number.getText() + "----" + txt_dial_contact_name.getText());
                    } else {
                        Toast.makeText(getActivity(), "Contact has no phone number", Toast.LENGTH_SHORT).show();
                    }
                    cursor.close();
                    break;
                }

                case TOKEN_CALL_CONTACT: {
                    if (cursor.moveToFirst()) {
                        String number = cursor.getString(cursor.getColumnIndex
                                (ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // prefer the contact's default number if one is set
                        do {
                            // The scan starts at the first row, so when no row is flagged the
                            // first row's number is called; with rows A (not flagged) then B
                            // (flagged), B is called.
                            int fakeCheckintersting = cursor.getInt(cursor.getColumnIndex
                                    ("is_super_primary"));
                            if (fakeCheckintersting == 1) {
                                number = cursor.getString(cursor.getColumnIndex
                                        (ContactsContract.CommonDataKinds.Phone.NUMBER));
                                break;
                            }

                        } while (cursor.moveToNext());
                        // The cursor is closed before the call is started. The activity finishes
                        // right after the call is started.
                        cursor.close();
                        // Without the permission, callNumberAndFinish shows a toast and requests
                        // it, and the activity stays open.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            callNumberAndFinish(number);
                            break;
                        }
                        Uri number1 = Uri.parse("tel:" + Uri.encode(number));
                        Intent callIntent = new Intent(Intent.ACTION_CALL, number1);
                        startActivity(callIntent);
                        // The hosting activity closes once the call intent has started.
                        getActivity().finish();
                    } else {
                        cursor.close();
                        Toast.makeText(getActivity(), "Contact has no phone number", Toast.LENGTH_SHORT).show();
                    }


                    break;
                }
            }
        }
    }

    /**
     * Used by the main list's item click; the call happens only after the background lookup
     * returns.
     */
    private void callContactAndFinish(String lookupKey) {
        mQueryHandler.callContactAndFinish(lookupKey);
    }

    /**
     * Builds the cursor for a filter pass of either adapter. An empty constraint lists every
     * contact with a number, and any other text becomes a SQLite GLOB pattern on names plus a
     * prefix match on numbers. The cursor is also stored in mContactsCursor.
     */
    @Override
    public Cursor runQuery(CharSequence constraint) {
        Cursor c;
        // The previous cursor is handed back from activity management before the field is
        // overwritten, so the activity doesn't keep requerying it.
        getActivity().stopManagingCursor(mContactsCursor);
        // Null or empty text means no filter, so every contact with a phone number is listed,
        // ordered by name (favourites first when that option is on).
        if (constraint == null || constraint.length() == 0) {
            String orderBy = mFavoriteContactsFirst ? Contacts.STARRED + " DESC, "
                    + Contacts.DISPLAY_NAME
                    : Contacts.DISPLAY_NAME;
            mContactsCursor = getActivity().getContentResolver().query(
                    Contacts.CONTENT_URI, NewContactsAdapter.PROJECTION,
                    Contacts.HAS_PHONE_NUMBER
                            + "=1", null,
                    orderBy);
            c = mContactsCursor;
        } else {

            // Holds one entry per digit 0 to 9, indexed by the digit's value; each entry is
            // appended as is to the GLOB pattern.
            String[] t9Map = getResources().getStringArray(R.array.t9lookup);
            StringBuilder b = new StringBuilder();

            // Trimmed, so spaces at either end never reach the pattern or the number prefix.
            String numString = constraint.toString().trim();
            int length = numString.length();

            for (int i = 0; i < length; i++) {
                // ch holds the character's code, so ch - '0' gives the digit's index into t9Map.
                int ch = numString.charAt(i);
                if ('0' <= ch && ch <= '9') {
                    // Digit: append its T9 character class.
                    b.append(t9Map[ch - '0']);
                } else if ('+' == ch) {
                    // '+' is kept as a literal.
                    b.append((char) ch);
                } else {
                    // Any other character matches in either case.
                    b.append("[" + Character.toLowerCase((char) ch)
                            + Character.toUpperCase((char) ch) + "]");
                }
            }
            // First parameter is an optional wildcard asterisk.

            Uri baseUri = mT9MatchPhoneNumbers ? Phone.CONTENT_URI
                    : Contacts.CONTENT_URI;
            // An empty prefix anchors the pattern at the start of the name; "*" would let the
            // match begin anywhere.
            String starParam = mT9MatchStartOfNamesOnly ? "" : "*";

            // In number mode, Phone rows are searched, so a contact matches by name or by number
            // prefix and may appear once for each of its numbers.
            String where = mT9MatchPhoneNumbers ?
                    "(" + Contacts.DISPLAY_NAME + " GLOB ?) OR (" + Phone.NUMBER + " LIKE ?)"
                    : "(" + Contacts.HAS_PHONE_NUMBER + " = 1) AND " + Contacts.DISPLAY_NAME + " GLOB ?";
            // With the settings from onCreateView, typing "55" gives the arguments t9Map[5] +
            // t9Map[5] + "*" for the name and "55%" for the number.
            String[] whereArgs =
                    mT9MatchPhoneNumbers ? new String[]{starParam + b.toString() + "*", numString + "%"}
                            : new String[]{starParam + b.toString() + "*"};

            // Optional sort keys come first, and the display name always comes last.
            StringBuilder orderBy = new StringBuilder();
            if (mFavoriteContactsFirst) {
                orderBy.append(Contacts.STARRED + " DESC,");
            }
            if (mT9OrderByTimesContacted) {
                orderBy.append(Contacts.TIMES_CONTACTED + " DESC,");
                orderBy.append(Contacts.LAST_TIME_CONTACTED + " DESC, ");
            }
            orderBy.append(Contacts.DISPLAY_NAME);

            mContactsCursor = getActivity().getContentResolver().query(
                    baseUri, NewContactsAdapter.PROJECTION, where, whereArgs,
                    orderBy.toString());
            c = mContactsCursor;
        }
        // Both branches return the cursor they also stored in mContactsCursor.
        return c;
    }


}
