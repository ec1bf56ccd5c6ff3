/*
 * Shows the device call log in a swipeable list with an All/Missed filter, an edit mode and a
 * clear-all action, and places a call when a row is tapped. Queries go through the inner
 * AsyncQueryHandler, and their results come back in onQueryComplete, which routes each result by
 * token. When the filter or the edit mode changes, a new adapter with no cursor is attached to the
 * list and a query is started. That query fills whichever adapter the mCallLogAdapter field holds
 * when it completes. Calls, row deletes and the clear-all action first check their runtime
 * permission.
 */
package com.dorrario.hd.themes.dialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrario.hd.themes.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself as the list's row-click listener in onCreateView, so onItemClick receives taps
 * on call-log rows.
 */
public class FragmentCallLog extends Fragment implements AdapterView.OnItemClickListener {

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;


    /**
     * Used as the permission request code in clearMissedCalls.
     */
    public static final int ACTIVITY_CONTACT_VIEW_DIALOG = 1;
    SwipeMenuListView CallLogList;
    SegmentedGroup GroupCallType;
    RadioButton GroupAll;
    RadioButton GroupMissed;
    TextView txt_edit;
    TextView txt_clear;
    AlertDialog.Builder alert_ask_clear;
    /**
     * Replaced whenever the filter or the edit mode changes. The query handler reads this field
     * when a query completes, so the cursor always goes to the adapter that is current at that
     * moment.
     */
    private NewCallLogAdapter mCallLogAdapter;
    private QueryHandler mQueryHandler;
    /**
     * Created once per view and passed to every adapter built for that view, so rebuilt adapters
     * share one loader.
     */
    private AsyncContactNameLoader mAsyncContactImageLoader;

    /**
     * Handle Contacts Related Query
     */
    private class QueryHandler extends AsyncQueryHandler
    {
        /**
         * Tokens route results in onQueryComplete. Both the all-calls and the missed-calls queries
         * use TOKEN_GET_CALL_LOG, so they share one branch and one managed cursor.
         */
        private static final int TOKEN_GET_CALL_LOG = 1;
        private static final int TOKEN_CALL_CONTACT = 2;
        private static final int TOKEN_SHOW_CONTACT_FOR_NUMBER = 3;
        private static final int TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY = 4;
        /**
         * The call-log cursor currently held by the activity and the adapter. It is kept so it can
         * be released when the next call-log result replaces it.
         */
        private Cursor mManagedCallLogCursor;


        public QueryHandler(ContentResolver cr)
        {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor)
        {
            // AsyncQueryHandler delivers this callback on the thread that created the handler,
            // which here is the main thread in onCreateView, so the adapter and the UI can be
            // touched directly.
            switch (token)
            {

                case TOKEN_GET_CALL_LOG:
                    if (cursor != null)
                    {
                        // The previous cursor is released from activity management before it is
                        // closed; the new cursor is then adopted.
                        if (mManagedCallLogCursor != null)
                        {
                            getActivity().stopManagingCursor(mManagedCallLogCursor);
                            mManagedCallLogCursor.close();
                        }
                        mManagedCallLogCursor = cursor;
                        getActivity().startManagingCursor(cursor);
                        // changeCursor hands the rows to the adapter that mCallLogAdapter holds
                        // now, which may be newer than the adapter that was current when the query
                        // began.
                        mCallLogAdapter.changeCursor(cursor);
                    }
                    break;
                case TOKEN_CALL_CONTACT:
                    // With no phone rows for the lookup key, a toast is shown and no call is
                    // placed.
                    if (cursor.moveToFirst())
                    {
                        String preferredNumber = cursor.getString(
                                cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));

                        // The first row's number is the default, and it is replaced by the first
                        // row marked IS_SUPER_PRIMARY. For example, with rows A (not primary) and
                        // B (primary), B is dialled; with no primary row, A is dialled.
                        do
                        {
                            if (cursor.getInt(
                                    cursor.getColumnIndex(CommonDataKinds.Phone.IS_SUPER_PRIMARY)) == 1)
                            {
                                preferredNumber = cursor.getString(
                                        cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                                break;
                            }
                        }
                        while (cursor.moveToNext());

                        cursor.close();

                        // Uri.encode percent-escapes characters such as '#', so "*#06#" becomes
                        // "*%2306%23" and is not cut off as a URI fragment.
                        final Uri uri = Uri.parse("tel:"+ Uri.encode(preferredNumber));
                        final Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Contact has no phone number",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case TOKEN_SHOW_CONTACT_FOR_NUMBER:
                    // The cookie is the number passed to showContactForNumber. With no matching
                    // contact, the user is offered the show-or-create contact screen for that
                    // number.
                    if (!cursor.moveToFirst())
                    {
                        String number = (String)cookie;
                        addPhoneNumber(number);
                        cursor.close();
                        break;
                    }

                    // Column 0 is the only projected column, the contact's lookup key, which
                    // starts a second query for that contact's data rows.
                    String lookupKey = cursor.getString(0);

                    cursor.close();

                    showContactForLookupKey(lookupKey);
                    break;
                case TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY:
                    if (!cursor.moveToFirst())
                    {
                        cursor.close();
                        break;
                    }

                    List<CharSequence> mimeLabels = new ArrayList<CharSequence>(cursor.getCount());
                    List<String> mimeValues = new ArrayList<String>(cursor.getCount());
                    List<Integer> mimeTypes = new ArrayList<Integer>(cursor.getCount());
                    final String displayName = cursor.getString(0);

                    do
                    {
                        String mime = cursor.getString(1);
                        if (Phone.CONTENT_ITEM_TYPE.equals(mime))
                        {
                            mimeLabels.add(cursor.getString(2));
                            mimeTypes.add(cursor.getInt(3));
                        }
                        else
                        {
                            mimeValues.add(cursor.getString(2));
                        }
                    }
                    while (cursor.moveToNext());

                    cursor.close();
                    break;
            }
        }

        public void getCallLog()
        {
            // Without a selection, every call type is returned, in the provider's default order.
            startQuery(TOKEN_GET_CALL_LOG, null, Calls.CONTENT_URI, NewCallLogAdapter.PROJECTION,
                    null, null, Calls.DEFAULT_SORT_ORDER);
        }

        public void getMissedCallLog()
        {
            // The selection limits rows to the missed type; the same token sends the result
            // through the same adapter path as the full log.
            startQuery(TOKEN_GET_CALL_LOG, null, Calls.CONTENT_URI, NewCallLogAdapter.PROJECTION,
                    Calls.TYPE+"="+Calls.MISSED_TYPE, null, Calls.DEFAULT_SORT_ORDER);
        }

        public void callContactAndFinish(String lookupKey)
        {
            // The null projection returns all columns, which onQueryComplete needs for NUMBER and
            // IS_SUPER_PRIMARY.
            startQuery(TOKEN_CALL_CONTACT, null, CommonDataKinds.Phone.CONTENT_URI,
                    null, CommonDataKinds.Phone.LOOKUP_KEY + "=?", new String[]{lookupKey}, null);
        }

        public void showContactForLookupKey(String lookupKey)
        {
            // The result holds only this contact's phone and email data rows. Because the rows are
            // sorted by MIME type in descending order, phone rows come before email rows.
            startQuery(TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY, lookupKey, ContactsContract.Data.CONTENT_URI,
                    new String[] {
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.Data.DATA1,
                            ContactsContract.Data.DATA2,
                    },
                    ContactsContract.Data.LOOKUP_KEY + "=? AND (" +
                            ContactsContract.Data.MIMETYPE + "=? OR " +
                            ContactsContract.Data.MIMETYPE + "=?)",
                    new String[] {
                            lookupKey,
                            Phone.CONTENT_ITEM_TYPE,
                            Email.CONTENT_ITEM_TYPE,
                    }, ContactsContract.Data.MIMETYPE + " DESC");
        }

        public void showContactForNumber(String number)
        {
            // PhoneLookup matches the number against contacts' numbers using the provider's own
            // number comparison, not an exact string match.
            Uri personUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

            startQuery(TOKEN_SHOW_CONTACT_FOR_NUMBER, number, personUri,
                    new String[] {
                            ContactsContract.PhoneLookup.LOOKUP_KEY
                    }, null, null, null);
        }

    }

    private void addPhoneNumber(String number)
    {
        // SHOW_OR_CREATE_CONTACT opens the existing contact for the number, or offers to create
        // one.
        Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                Uri.parse("tel:" + number));
        startActivity(intent);
    }

    // Contact Image Click
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Cursor cursor = (Cursor)mCallLogAdapter.getItem(position);

        // Column 1 of the adapter's projection decides whether the row can be dialled. Only a
        // non-empty value other than "-1" leads to a call; otherwise the tap does nothing.
        String callType = cursor.getString(1);

        boolean isSimCard = !TextUtils.isEmpty(callType) && !TextUtils.equals("-1", callType);

        if (isSimCard)
        {
            String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
            callNumberAndFinish(number);
        }
    }

    private void callNumberAndFinish(CharSequence number)
    {
        // An empty or null number shows a toast and returns before the permission check.
        if (TextUtils.isEmpty(number) || number.length() == 0)
        {
            Toast.makeText(getActivity(), "Contact has no phone number",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Without CALL_PHONE, ACTION_CALL would be refused, so a toast is shown instead and no
        // request for the permission is made.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=  PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Permission not granted for phone call",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The number is encoded here for the same reason as in the contact-call branch: it keeps
        // '#' and similar characters inside the number.
        final Uri uri = Uri.parse("tel:" + Uri.encode(number.toString()));
        final Intent intent = new Intent(Intent.ACTION_CALL, uri);

        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View v = inflater.inflate(R.layout.activity_fragment_call_log,container,false);

       // Ui Components

        CallLogList = (SwipeMenuListView) v.findViewById(R.id.CallLogListView);
        GroupCallType = (SegmentedGroup) v.findViewById(R.id.GroupType);
        txt_edit = (TextView) v.findViewById(R.id.txt_call_log_edit);
        txt_clear = (TextView)v.findViewById(R.id.txt_call_log_clear);
        // The string "Unknown" is the loader's text for numbers it cannot name.
        mAsyncContactImageLoader = new AsyncContactNameLoader(getActivity(), "Unknown");

        GroupAll = (RadioButton) v.findViewById(R.id.GroupAll);
        GroupMissed = (RadioButton) v.findViewById(R.id.GroupMissed);

        CallLogList.setOnItemClickListener(this);
        // Each row gets a single Delete item, so index 0 in the menu click listener always means
        // delete. Its 70 dp width becomes pixels through dp2px.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set item title
                deleteItem.setTitle("Delete");
                // set item title font size
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // handle menu item clicks
        CallLogList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Column 0 of the row is passed as the call-log _ID to delete exactly that
                    // entry.
                    case 0:
                        Cursor cursor = (Cursor)mCallLogAdapter.getItem(position);
                        String id = cursor.getString(0);

                        // Without WRITE_CALL_LOG the swipe does nothing and no message is shown.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALL_LOG) ==  PackageManager.PERMISSION_GRANTED)
                        {
                            getActivity().getContentResolver().delete(Calls.CONTENT_URI,
                                    Calls._ID + "=?",
                                    new String[]{id});
                        }

                        break;
                }

                //all other return false (not override default action)
                return false;
            }
        });

        // set menu creator
        CallLogList.setMenuCreator(creator);

        // The adapter is created before the first query starts, so onQueryComplete never finds a
        // null adapter. The list shows nothing until the cursor arrives.
        mQueryHandler = new QueryHandler(getActivity().getContentResolver());

        mCallLogAdapter = new NewCallLogAdapter(getActivity(), null, mAsyncContactImageLoader, 0);

        mQueryHandler.getCallLog();

        CallLogList.setAdapter(mCallLogAdapter);

        GroupCallType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // check if in edit state then restore done to edit
                if(txt_edit.getText().toString().equalsIgnoreCase("Done"))
                {
                    // The label text is the only record of edit mode, so changing the filter drops
                    // back to normal mode by resetting that text and hiding Clear.
                    txt_edit.setText("Edit");
                    txt_clear.setVisibility(View.GONE);
                }

                // Any checked id other than GroupAll is treated as the missed filter.
                if (checkedId == R.id.GroupAll)
                {
                    mCallLogAdapter = new NewCallLogAdapter(getActivity(), null, mAsyncContactImageLoader, 0);
                    mQueryHandler.getCallLog();
                    CallLogList.setAdapter(mCallLogAdapter);
                }
                else
                {
                    mCallLogAdapter = new NewCallLogAdapter(getActivity(), null, mAsyncContactImageLoader, 0);
                    mQueryHandler.getMissedCallLog();
                    CallLogList.setAdapter(mCallLogAdapter);
                }

            }
        });

        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the mode state: "Edit" means the list is in normal mode
                // and a tap enters edit mode, and any other text means a tap leaves it.
                if(txt_edit.getText().toString().equalsIgnoreCase("Edit"))
                {
                    // Edit mode builds the adapter with a final argument of 1 instead of 0. It
                    // then queries again with whichever filter is checked, so the mode change
                    // keeps the current filter.
                    mCallLogAdapter = new NewCallLogAdapter(getActivity(), null, mAsyncContactImageLoader, 1);

                    if(GroupAll.isChecked())
                        mQueryHandler.getCallLog();
                    else
                        mQueryHandler.getMissedCallLog();

                    txt_clear.setVisibility(View.VISIBLE);
                    txt_edit.setText("Done");
                    CallLogList.setAdapter(mCallLogAdapter);
                }
                else
                {
                    txt_clear.setVisibility(View.GONE);
                    txt_edit.setText("Edit");
                    mCallLogAdapter = new NewCallLogAdapter(getActivity(), null, mAsyncContactImageLoader, 0);

                    if(GroupAll.isChecked())
                        mQueryHandler.getCallLog();
                    else
                        mQueryHandler.getMissedCallLog();

                    CallLogList.setAdapter(mCallLogAdapter);
                }

            }
        });

        txt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A new dialog builder is made on each tap of Clear, so no dialog state carries
                // over between taps.
                alert_ask_clear = new AlertDialog.Builder(getActivity());
                alert_ask_clear.setMessage("Are you sure want to clear call log");
                alert_ask_clear.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The permission is checked when Yes is pressed, not when the dialog
                        // opens, so a refusal only shows a toast.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALL_LOG) !=  PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "Permission not granted for clear call log",
                                    Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // A null selection and null arguments match every row.
                            getActivity().getContentResolver().delete(Calls.CONTENT_URI,  // all call log
                                    null,
                                    null);
                        }
                    }
                });
                alert_ask_clear.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                alert_ask_clear.show();
            }
        });
        return v;
    }

    /**
     * applyDimension scales by the screen density and the cast truncates. For example, 70 dp at
     * density 3.0 gives 210 px, and at 1.5 it gives 105 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /*
      * Clears the new flag of all missed calls in the call log
      */
    private void clearMissedCalls()
    {
        // Matches only missed calls still flagged new (NEW = 1); the update sets that flag to 0.
        String query = Calls.TYPE + "=" + Calls.MISSED_TYPE + " AND " + Calls.NEW + "=1";

        ContentValues values = new ContentValues(1);
        values.put(Calls.NEW, 0);

        // If WRITE_CALL_LOG is missing, this only asks for it and returns. The update then runs on
        // a later call, once the permission has been granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALL_LOG) !=  PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_CALL_LOG},
                    ACTIVITY_CONTACT_VIEW_DIALOG);
        }
        else
        {
            getActivity().getContentResolver().update(Calls.CONTENT_URI,
                    values, query, null);
        }
    }

    private void clearMissedCallsNotification()
    {
        TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        Class c = null;
        try {
            // Reflection starts from the runtime class of the TelephonyManager, because
            // getITelephony is looked up as a method declared on that exact class.
            c = Class.forName(tm.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Method m = null;
        try {
            m = c.getDeclaredMethod("getITelephony");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        m.setAccessible(true);
        Object telephonyService = null;
        try {
            // The object returned by getITelephony is then inspected for
            // cancelMissedCallsNotification. Each failed step only prints its stack trace.
            telephonyService = m.invoke(tm);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        try {
            c = Class.forName(telephonyService.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            m = c.getDeclaredMethod("cancelMissedCallsNotification");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        m.setAccessible(true);

        try {
            m.invoke(telephonyService);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        try
        {
            // Pauses the calling thread for 500 ms after asking for the notification to be
            // cancelled.
            Thread.sleep(500);
        }
        catch (InterruptedException ie) {}
    }

    private void updateMissedCalls()
    {
        try
        {
            // Blocks the calling thread for 1.5 s before the call log is read.
            Thread.sleep(1500);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        ContentValues values = new ContentValues(3);

        ContentResolver resolver =getActivity().getApplicationContext().getContentResolver();

        final String[] projection = new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL };


        // Without READ_CALL_LOG, the method shows a long toast and reads nothing.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG) !=  PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(),"Permission not granted for read call log", Toast.LENGTH_LONG).show();
        }
        else
        {
            // Only the cached name and the number are read; the lookup supplies the current name,
            // type and label.
            Cursor callLog = resolver.query(Calls.CONTENT_URI, new String[] { Calls.CACHED_NAME,Calls.NUMBER }, null, null, null);

            if (!callLog.moveToFirst())
            {
                callLog.close();
            }
            else
            {
                String oldName;
                String number;
                Cursor c;
                // Holds every number already checked, so each distinct number is looked up once.
                // For example, five rows from two numbers lead to two contact lookups.
                Set<String> existing = new HashSet<String>(callLog.getCount());

                do
                {
                    oldName = callLog.getString(0);
                    number = callLog.getString(1);

                    if (!existing.contains(number))
                    {
                        existing.add(number);

                        Uri contact = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                        c = resolver.query(contact, projection, null, null, null);

                        // With no matching contact, the cached fields are cleared only if a name
                        // was cached, which avoids updates for numbers that were never named.
                        if (!c.moveToFirst())
                        {
                            if (oldName != null)
                            {
                                values.clear();
                                values.putNull(Calls.CACHED_NAME);
                                values.putNull(Calls.CACHED_NUMBER_TYPE);
                                values.putNull(Calls.CACHED_NUMBER_LABEL);

                                // The update matches on NUMBER, so every row with this number is
                                // changed at once, not just the current row.
                                resolver.update(Calls.CONTENT_URI, values, Calls.NUMBER + "=?", new String[] { number });
                            }
                        }
                        else if (!TextUtils.equals(c.getString(0), oldName))
                        {
                            // Runs only when the contact's current name differs from the cached
                            // one. The shared ContentValues is cleared first, so no field from an
                            // earlier number is carried over.
                            values.clear();
                            values.put(Calls.CACHED_NAME, c.getString(0));
                            values.put(Calls.CACHED_NUMBER_TYPE, c.getInt(1));
                            values.put(Calls.CACHED_NUMBER_LABEL, c.getString(2));

                            resolver.update(Calls.CONTENT_URI, values, Calls.NUMBER + "=?", new String[] { number });
                        }

                        c.close();
                    }
                }
                while (callLog.moveToNext());

                callLog.close();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The view made this name loader, so its worker thread ends with the view.
        mAsyncContactImageLoader.quit();
        // The loader is stopped before the superclass tears the view down.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Asks the list to redraw its rows from the current cursor each time the fragment resumes.
        mCallLogAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
