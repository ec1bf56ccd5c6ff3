/*
 * Binds rows of a call-log cursor, passed to GroupingCursorAdapter with the number column, into
 * list items showing name, number, relative date and a call-type marker. newView inflates a row
 * and caches its child views in a ViewCache tag. bindView reads the cursor through the COLUMN_
 * indices, asks AsyncContactNameLoader for the name, and wires the info and delete buttons. The
 * info button starts a chain in QueryHandler: a phone lookup by number, then a data query by
 * lookup key, then a thread that opens the contact, with a show-or-create-contact screen when the
 * number matches nobody. The flag given to the constructor switches rows into a delete mode.
 */
package com.dorrario.hd.themes.dialer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.lib.GroupingCursorAdapter;

import java.util.ArrayList;

public class NewCallLogAdapter extends GroupingCursorAdapter {

    /**
     * Column order here defines the COLUMN_ indices below, so adding or reordering a column means
     * updating those constants too; getCallLog queries with this projection.
     */
    public final static String[] PROJECTION = {
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.NEW,
            CallLog.Calls.TYPE};
    /**
     * Each index is a position in PROJECTION, e.g. COLUMN_DATE is 3 because DATE is the fourth
     * entry.
     */
    public final static int COLUMN_ID = 0;
    public final static int COLUMN_NUMBER = 1;
    public final static int COLUMN_CACHED_NAME = 2;
    public final static int COLUMN_DATE = 3;
    public final static int COLUMN_DURATION = 4;
    public final static int COLUMN_NEW = 5;
    public final static int COLUMN_TYPE = 6;
    /**
     * When 1, bindView hides the info and overlay images, shows the delete button and moves the
     * date; any other value leaves rows in normal mode.
     */
    public int flag = 0;
    /**
     * Kept for the info button, addPhoneNumber and QueryHandler, which start activities and toasts
     * outside bindView.
     */
    Context ctx;
    private Resources mResources;
    private AsyncContactNameLoader mAsyncContactNameLoader;
    /**
     * Loaded once in the constructor, and the same drawable is set on every outgoing row.
     */
    private final Drawable mOutgoingDrawable;
    /**
     * A single params object, built in the constructor, is given to the date view of every row
     * bound in delete mode.
     */
    RelativeLayout.LayoutParams lp;

    public NewCallLogAdapter(Context context, Cursor cursor, AsyncContactNameLoader asyncContactNameLoader, int flag) {
        super(context, cursor, CallLog.Calls.NUMBER);
        ctx = context;
        mResources = context.getResources();
        mAsyncContactNameLoader = asyncContactNameLoader;
        mOutgoingDrawable = mResources.getDrawable(R.drawable.out_call);
        this.flag = flag;
        // setMargins takes pixels, so the right margin of 30 is in pixels, not dp.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 30, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

    }

    /**
     * Used when PhoneLookup matched no contact; SHOW_OR_CREATE_CONTACT with a tel: URI lets the
     * system show a matching contact or offer to create one, and a missing handler ends in a toast
     * instead of a crash.
     */
    private void addPhoneNumber(final String phoneNumber) {
        try {
            final Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                    Uri.parse("tel:" + phoneNumber));

            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "No contact view found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {

        // The tag is set in newView; a view without it is left unbound.
        final ViewCache viewCache = (ViewCache) view.getTag();
        if (viewCache != null) {
            final String cachedName = cursor.getString(COLUMN_CACHED_NAME);
            final String number = cursor.getString(COLUMN_NUMBER);

            // The number is stored as a tag before the async request so the callback can tell
            // whether this row still shows the same number.
            viewCache.contactName.setTag(number);
            // The loader returns a name at once, which is set just below, and may later call back
            // with one. The callback only writes if the row's tag still equals the number it asked
            // about, because a scrolled, recycled row may by then show another call.
            String contactName = mAsyncContactNameLoader.loadDrawableForContact(number,
                    new AsyncContactNameLoader.ImageCallback()  {
                        @Override
                        public void imageLoaded(String name, String tag) {
                            if(tag.equals(viewCache.contactName.getTag())){
                                viewCache.contactName.setText(name);
                            }
                        }
                    });

            viewCache.contactName.setText(contactName);

            final long date = cursor.getLong(COLUMN_DATE);
            // A zero timestamp shows "not contacted"; otherwise DateUtils formats the time
            // relative to now, such as "5 minutes ago".
            viewCache.contactDate.setText(
                    date == 0 ? "not contacted" : DateUtils.getRelativeTimeSpanString(date));

            // Read now and captured by the delete listener, so a click removes the call-log entry
            // this row was bound to.
            final String ID = cursor.getString(COLUMN_ID);
            // A number of "-1" is shown as empty, the same as a null or empty number.
            viewCache.contactInformation.setText((TextUtils.equals(number, "-1") || TextUtils.isEmpty(number)) ? "" : number);
            int callType = cursor.getInt(COLUMN_TYPE);

            // Only the flag 1 path changes the visibility of the info and delete buttons and the
            // date layout; the else branch just reveals the overlay image.
            if (flag == 1) {
                viewCache.contactOverlayImage.setVisibility(View.GONE);
                viewCache.ImgInfo.setVisibility(View.GONE);
                viewCache.ImgDelete.setVisibility(View.VISIBLE);
                viewCache.contactDate.setLayoutParams(lp);


            } else
                viewCache.contactOverlayImage.setVisibility(View.VISIBLE);

            // A new listener is attached on every bind and replaces the one from the row's
            // previous binding, so the captured number always belongs to the current row.
            viewCache.ImgInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A fresh QueryHandler is made per click; it is created on the UI thread, so
                    // its onQueryComplete runs there too.
                    QueryHandler qh = new QueryHandler(ctx.getContentResolver());
                    // Empty or "-1" numbers start no lookup, matching how they are hidden in the
                    // number text.
                    if (!TextUtils.isEmpty(number) && !TextUtils.equals("-1", number)) {
                        qh.showContactForNumber((String) number);
                    }
                }
            });

            viewCache.ImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("Delete Pressed", "Delete");
                    // Without WRITE_CALL_LOG granted the click does nothing; no permission request
                    // is made here.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                        // Deletes by the row's _ID, so only that one call entry goes, not other
                        // calls with the same number.
                        context.getContentResolver().
                                delete(CallLog.Calls.CONTENT_URI,
                                        android.provider.CallLog.Calls._ID + "=?", new String[]{ID});
                        notifyDataSetChanged();
                    }
                }
            });

            // Type values other than incoming, outgoing and missed match no case, so the row keeps
            // the icon and colors from its earlier binding.
            switch (callType) {
                case CallLog.Calls.INCOMING_TYPE: // incoming
                    viewCache.contactOverlayImage.setImageDrawable(null);
                    viewCache.contactName.setTextColor(Color.parseColor("#000000"));
                    viewCache.contactInformation.setTextColor(Color.parseColor("#000000"));

                    break;
                // Only outgoing calls get an overlay drawable; the other two cases clear it so a
                // recycled row does not keep it.
                case CallLog.Calls.OUTGOING_TYPE: // outgoing
                    viewCache.contactOverlayImage.setImageDrawable(mOutgoingDrawable);
                    viewCache.contactName.setTextColor(Color.parseColor("#000000"));
                    viewCache.contactInformation.setTextColor(Color.parseColor("#000000"));

                    break;
                // Missed calls are the one case drawn in red for both name and number; the others
                // use black.
                case CallLog.Calls.MISSED_TYPE: // missed incoming call
                    viewCache.contactOverlayImage.setImageDrawable(null);
                    viewCache.contactName.setTextColor(Color.parseColor("#FF2C3D"));
                    viewCache.contactInformation.setTextColor(Color.parseColor("#FF2C3D"));

                    break;
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with a null root, so layout attributes on the item's root element are not
        // resolved against the list.
        View view = LayoutInflater.from(context).inflate(R.layout.calllog_list_item, null);
        // The child lookups are cached once per inflated view, so bindView skips findViewById on
        // every rebind.
        view.setTag(new ViewCache(view));
        return view;
    }

    private class ViewCache {
        public final TextView contactName;
        public final ImageView ImgInfo;
        public final ImageView contactOverlayImage;
        public TextView contactDate;
        public TextView contactInformation;
        public ImageButton ImgDelete;


        public ViewCache(View view) {
            contactName = (TextView) view.findViewById(R.id.txt_call_log_contact_name);
            contactDate = (TextView) view.findViewById(R.id.txt_call_log_contact_date);
            contactInformation = (TextView) view.findViewById(R.id.txt_call_log_contact_number);
            ImgDelete = (ImageButton) view.findViewById(R.id.img_call_log_delete);
            ImgInfo = (ImageView) view.findViewById(R.id.img_call_log_info);
            contactOverlayImage = (ImageView) view.findViewById(R.id.img_call_log_out);

        }
    }

    /**
     * AsyncQueryHandler runs each startQuery off the calling thread and returns the cursor to
     * onQueryComplete with the same token and cookie; here the cookie carries the number or lookup
     * key the next step needs.
     */
    private class QueryHandler extends AsyncQueryHandler {
        private static final int TOKEN_GET_CALL_LOG = 1;
        private static final int TOKEN_CALL_CONTACT = 2;
        private static final int TOKEN_SHOW_CONTACT_FOR_NUMBER = 3;
        private static final int TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY = 4;

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * Queries the whole call log with PROJECTION in the provider's default sort order, tagged
         * TOKEN_GET_CALL_LOG.
         */
        public void getCallLog() {
            startQuery(TOKEN_GET_CALL_LOG, null, CallLog.Calls.CONTENT_URI, PROJECTION,
                    null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The lookup-key case runs later than the number case: TOKEN_SHOW_CONTACT_FOR_NUMBER
            // leads into showContactForLookupKey, whose result comes back here as
            // TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY.
            switch (token) {
                case TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY:
                    // With no phone or email rows for the key, the cursor is closed and no contact
                    // screen opens.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                    } else {
                        ArrayList<String> phoneLabels = new ArrayList<String>(
                                cursor.getCount());
                        ArrayList<Integer> phoneValues = new ArrayList<Integer>(
                                cursor.getCount());
                        ArrayList<String> emails = new ArrayList<String>(
                                cursor.getCount());
                        // Columns follow the showContactForLookupKey projection (0 display name, 1
                        // mimetype, 2 DATA1, 3 DATA2); the name is the same on every row, so it is
                        // read once.
                        String shownName = cursor.getString(0/* name */);
                        do {
                            String mime = cursor.getString(1 /* mimetype */);
                            // For phone rows DATA1 is the number and DATA2 its type code; any
                            // other row is an email, because the selection admits only those two
                            // mimetypes.
                            if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                                phoneLabels.add(cursor.getString(2 /* number */));
                                phoneValues.add(cursor.getInt(3 /* type */));
                            } else {
                                emails.add(cursor.getString(2 /* data1 */));
                            }
                        } while (cursor.moveToNext());
                        // Closed once read, because the handler hands the cursor to this callback.
                        cursor.close();

                        // Contacts.lookupContact runs a provider query, so resolving the URI and
                        // starting the view happen off the UI thread.
                        new Thread() {
                            public void run() {
                                // The cookie is the lookup key given to showContactForLookupKey.
                                Uri uri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI,
                                        (String) cookie);
                                ContentResolver cr = ctx.getContentResolver();
                                // Turns the lookup-key URI into a contact URI, which still finds
                                // the contact if its row id has changed.
                                uri = Contacts.lookupContact(cr, uri);
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    ctx.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // This thread has no looper, so the toast is shown from the main one.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(ctx, "No contact view found", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                    break;
                case TOKEN_SHOW_CONTACT_FOR_NUMBER:
                    // No contact holds this number, so the number from the cookie goes to the
                    // show-or-create screen instead.
                    if (!cursor.moveToFirst()) {
                        addPhoneNumber((String) cookie);
                        cursor.close();
                    } else {
                        // Only the first match's lookup key is used when several contacts share
                        // the number.
                        String lookupKey = cursor.getString(0);
                        cursor.close();
                        showContactForLookupKey(lookupKey);
                    }
                    break;
            }
        }

        /**
         * Queries all phone rows of the contact with this lookup key, with every column, and
         * delivers them under TOKEN_CALL_CONTACT.
         */
        public void callContactAndFinish(String lookupKey) {
            startQuery(TOKEN_CALL_CONTACT,
                    null,
                    Phone.CONTENT_URI,
                    null,
                    Phone.LOOKUP_KEY + "=?",
                    new String[]{lookupKey},
                    null);
        }

        /**
         * Fetches the contact's phone and email data rows, with the lookup key as cookie. Sorting
         * mimetype descending puts phone rows before email rows, because the phone mimetype string
         * sorts after the email one.
         */
        public void showContactForLookupKey(String lookupKey) {
            startQuery(TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY,
                    lookupKey,
                    Data.CONTENT_URI,
                    new String[]{
                            Data.DISPLAY_NAME,
                            Data.MIMETYPE,
                            Data.DATA1,
                            Data.DATA2},
                    Data.LOOKUP_KEY
                            + "=? AND ("
                            + Data.MIMETYPE + "=? OR "
                            + Data.MIMETYPE + "=?)",
                    new String[]{lookupKey,
                            Phone.CONTENT_ITEM_TYPE,
                            Email.CONTENT_ITEM_TYPE},
                    Data.MIMETYPE + " DESC");
        }

        /**
         * This is the first step of the info-button chain. PhoneLookup's filter URI matches
         * contacts by phone number, and Uri.encode keeps characters such as + or # intact in the
         * path. Only LOOKUP_KEY is requested, and the number travels as the cookie for the
         * no-match case.
         */
        public void showContactForNumber(String number) {
            startQuery(TOKEN_SHOW_CONTACT_FOR_NUMBER,
                    number,
                    Uri.withAppendedPath(
                            PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number)),
                    new String[]{PhoneLookup.LOOKUP_KEY},
                    null,
                    null,
                    null);
        }
    }
}
