/*
 * Shows one contact's details screen from three intent extras: a lookup key, a display name and a
 * contact id. onCreate binds the views, sets the favourite label and wires every button, then
 * loads the photo by contact id, the phone rows by lookup key and the email rows by contact id, so
 * the listeners exist before the data they read. getPhoneNumbers and getEmail fill the shared
 * mDefautCall and mDefaultEmail fields from the first row each query returns, and the call,
 * message, WhatsApp, email and block buttons read those fields when clicked. The favourite and
 * block toggles keep no flag of their own; the label text on screen is their state.
 */
package com.dorrario.hd.themes;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.hd.themes.util.MyPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactDetailsActivity extends AppCompatActivity {
    /**
     * Lookup key from the "lookupkey" extra; the phone rows, the favourite check and the shared
     * vCard are all keyed by it.
     */
    String lookupkey;
    String name;
    /**
     * Row id from the "contactid" extra, used for the photo, the email query and the starred
     * update; a non-empty value must parse as a long in retrieveContactPhoto.
     */
    String contactid;
    Toolbar toolbar;
    TextView txt_contact_number;
    TextView txt_contact_name;
    ImageView img_contact_details_contact;
    LinearLayout lout_contact_details_number;
    RelativeLayout btn_contact_details_message;
    RelativeLayout btn_contact_details_call;
    RelativeLayout btn_contact_details_whatsapp;
    RelativeLayout btn_contact_details_email;
    RelativeLayout btn_option_send_message;
    RelativeLayout btn_option_share_contact;
    RelativeLayout btn_option_add_favourites;
    RelativeLayout btn_option_block_caller;
    TextView txt_option_block_caller;
    TextView txt_option_add_favourites;
    ImageView ic_contact_details_email;
    /**
     * Address from the first email row in getEmail; it stays null when the contact has no email,
     * and the email button is then disabled.
     */
    String mDefaultEmail;
    /**
     * Number from the first phone row in getPhoneNumbers; it stays null for a contact with no
     * numbers, and the message and WhatsApp buttons then do nothing.
     */
    String mDefautCall;

    /**
     * Inflates one row for a number, passing the parent only for layout params (attach is false)
     * so the caller adds the row itself. The type string is parsed as an int and mapped to the
     * ContactsContract Phone type labels, so "2" shows "Mobile"; any value outside 0 to 20 leaves
     * the label empty.
     */
    private LinearLayout buildAddressLayout(final String contactnumber, String type) {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.item_contact_details_number, lout_contact_details_number, false);
        TextView mNumberText, mTypetText;
        mNumberText = (TextView) v.findViewById(R.id.txt_contact_details_contact_number);
        mTypetText = (TextView) v.findViewById(R.id.txt_contact_details_contact_type);
        String mType = "";
        switch (Integer.valueOf(type)) {
            case 0:
                mType = "Custom";
                break;
            case 1:
                mType = "Home";
                break;
            case 2:
                mType = "Mobile";
                break;
            case 3:
                mType = "Work";
                break;
            case 4:
                mType = "Work Fax";
                break;
            case 5:
                mType = "Home Fax";
                break;
            case 6:
                mType = "Pager";

                break;
            case 7:
                mType = "Other";
                break;
            case 8:
                mType = "Callback";
                break;
            case 9:
                mType = "Car";
                break;
            case 10:
                mType = "Company Main";
                break;
            case 11:
                mType = "ISDN";
                break;
            case 12:
                mType = "Main";
                break;
            case 13:
                mType = "Other Fax";
                break;
            case 14:
                mType = "Radio";
                break;
            case 15:
                mType = "Telex";
                break;
            case 16:
                mType = "TTY TDD";
                break;
            case 17:
                mType = "Work Mobile";
                break;
            case 18:
                mType = "Work Pager";
                break;
            case 19:
                mType = "Assistant";
                break;
            case 20:
                mType = "MMS";
            default:
                break;

        }
        mNumberText.setText(contactnumber);
        mTypetText.setText(mType);

        // Tapping the row places the call directly; without the CALL_PHONE permission the tap does
        // nothing and no prompt is shown.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encoding keeps characters such as '#' in the number from being read as a URI
                // fragment.
                Uri u = Uri.parse("tel:" + Uri.encode(contactnumber));
                Intent i = new Intent(Intent.ACTION_CALL, u);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(i);
                }

            }
        });

        return v;
    }

    /**
     * Reuses the number row layout for an email address; the type maps the Email type codes 0 to
     * 4, so "1" gives "Email Home" and an unknown code gives "Email " with an empty suffix.
     */
    private LinearLayout buildEmailLyout(final String email, String type) {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.item_contact_details_number, lout_contact_details_number, false);
        TextView mNumberText, mTypetText;
        mNumberText = (TextView) v.findViewById(R.id.txt_contact_details_contact_number);
        mTypetText = (TextView) v.findViewById(R.id.txt_contact_details_contact_type);
        String mType = "";
        switch (Integer.valueOf(type)) {
            case 0:
                mType = "Custom";
                break;
            case 1:
                mType = "Home";
                break;
            case 2:
                mType = "Work";
                break;
            case 3:
                mType = "Other";
                break;
            case 4:
                mType = "Mobile";
                break;

            default:
                break;

        }
        mNumberText.setText(email);
        mTypetText.setText("Email " + mType);

        // The tap opens a chooser of apps that handle message/rfc822, with this address prefilled
        // as the recipient.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View w) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });

        return v;
    }

    /**
     * Queries email rows by contact id, keeps the first as mDefaultEmail and adds one row per
     * distinct address to the same container as the numbers; because onCreate calls it after
     * getPhoneNumbers, emails are listed below the numbers.
     */
    private void getEmail(final String id) {



        ArrayList<String> mListOfAdd = new ArrayList<>();
        LinearLayout.LayoutParams lParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Cursor emailCur = getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                Data.CONTACT_ID + "=?",
                new String[]{id}, null);

        if (emailCur != null) {
            if (emailCur.moveToFirst()) {
                mDefaultEmail = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                do {
                    String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    String emailType = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                    // Duplicates are dropped by exact string match, so an address stored twice
                    // shows once, but the same address in different case shows twice.
                    if (!Boolean.valueOf(mListOfAdd.contains(email))) {
                        mListOfAdd.add(email);
                        LinearLayout v = buildEmailLyout(email, emailType);
                        lout_contact_details_number.addView(v, lParms);

                    }

                } while (emailCur.moveToNext());
            } else {
                // With no email rows the shortcut icon is swapped and the button disabled; a null
                // cursor skips this and leaves the button enabled with mDefaultEmail still null.
                ic_contact_details_email.setImageResource(R.drawable.ic_calldetails_email_no);
                btn_contact_details_email.setEnabled(false);
            }


            emailCur.close();
        }

    }


    /**
     * Unlike getEmail this filters Phone rows by lookup key, so it must be passed lookupkey, not
     * contactid. The first row sets mDefautCall and decides the starting block label.
     */
    private void getPhoneNumbers(String id) {
        ArrayList<String> mListOfAdd = new ArrayList<>();
        LinearLayout.LayoutParams lParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                new String[]{id}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        if (phones != null) {
            if (phones.moveToFirst()) {
                mDefautCall = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // This is a whole-entry test against the stored comma-joined block list. The label
                // switches to "Unblock this Caller" only here, and the block toggle later reads
                // this label to choose its action.
                if (("," + MyPreferences.getBlockString(getApplicationContext()) + ",").contains("," + mDefautCall + ",")) {
                    txt_option_block_caller.setText("Unblock this Caller");
                }
                do {
                    // Exact string compare, so "555 0100" and "5550100" each get their own row.
                    if (!Boolean.valueOf(mListOfAdd.contains(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))))) {
                        mListOfAdd.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        LinearLayout v = buildAddressLayout(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)), phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
                        lout_contact_details_number.addView(v, lParms);

                    }
                } while (phones.moveToNext());
            }
            phones.close();
        }
    }

    /**
     * Reports whether any phone row for the lookup key has STARRED set to 1; a starred contact
     * with no phone numbers returns false, so its label reads "Add to Favourites".
     */
    private boolean isFavourites(String id) {
        boolean isFavourite=false;
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=? AND " + ContactsContract.Contacts.STARRED + "=?",
                new String[]{id, "1"}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        if (phones != null) {
            if (phones.moveToFirst()) {
                isFavourite=true;
            }
            phones.close();

        }
        return isFavourite;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the finish started by super so the slide replaces the default exit
        // transition; the toolbar's home button does the same.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        toolbar.setTitle("Contacts");
        toolbar.setTitleTextColor(Color.parseColor("#0095FF"));
        setSupportActionBar(toolbar);
        // All three extras are read before any query; a missing extra gives null here.
        lookupkey = getIntent().getStringExtra("lookupkey");
        name = getIntent().getStringExtra("name");
        contactid = getIntent().getStringExtra("contactid");


        txt_contact_number = (TextView) findViewById(R.id.txt_contact_details_contact_number);
        txt_contact_name = (TextView) findViewById(R.id.txt_contact_details_contact_name);
        img_contact_details_contact = (ImageView) findViewById(R.id.img_contact_details_contact);
        lout_contact_details_number = (LinearLayout) findViewById(R.id.lout_contact_details_number);
        btn_contact_details_message = (RelativeLayout) findViewById(R.id.btn_contact_details_message);
        btn_contact_details_call = (RelativeLayout) findViewById(R.id.btn_contact_details_call);
        btn_contact_details_whatsapp = (RelativeLayout) findViewById(R.id.btn_contact_details_whatsapp);
        btn_contact_details_email = (RelativeLayout) findViewById(R.id.btn_contact_details_email);
        btn_option_send_message = (RelativeLayout) findViewById(R.id.btn_option_send_message);
        btn_option_share_contact = (RelativeLayout) findViewById(R.id.btn_option_share_contact);
        btn_option_add_favourites = (RelativeLayout) findViewById(R.id.btn_option_add_favourites);
        btn_option_block_caller = (RelativeLayout) findViewById(R.id.btn_option_block_caller);
        txt_option_block_caller = (TextView) findViewById(R.id.txt_option_block_caller);
        txt_option_add_favourites = (TextView) findViewById(R.id.txt_option_add_favourites);
        ic_contact_details_email = (ImageView)findViewById(R.id.ic_contact_details_email);

        // A null payload marks a user without premium, who sees the banner; the same check gates
        // blocking further down.
        if (MyPreferences.getPayload(this) == null) {
            final AdView adView = (AdView) findViewById(R.id.NativeadView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            // The banner stays hidden until onAdLoaded shows it, so a failed load takes up no
            // space in the layout.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    super.onAdFailedToLoad(i);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adView.setVisibility(View.VISIBLE);

                }
            });


        }

        // Sets the favourite label that the toggle below reads as its state.
        if(isFavourites(lookupkey)){
            txt_option_add_favourites.setText("Remove from Favourites");
        }else {
            txt_option_add_favourites.setText("Add to Favourites");
        }
        btn_contact_details_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDefautCall != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mDefautCall, null));
                    startActivity(intent);
                }
            }
        });

        btn_contact_details_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same direct call as a number row, but to the first number found.
                Uri u = Uri.parse("tel:" + Uri.encode(mDefautCall));
                Intent i = new Intent(Intent.ACTION_CALL, u);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(i);
                }
            }
        });

        btn_contact_details_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  if (mDefautCall != null) {
                      // Whitespace is stripped before building the smsto URI, so "+1 555 0100"
                      // becomes "+15550100".
                      openWhatsApp(mDefautCall.replaceAll("\\s",""));
                  }
            }
        });

        btn_contact_details_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                // Sends to the first address that getEmail found.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mDefaultEmail});
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });

        btn_option_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDefautCall != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mDefautCall, null));
                    startActivity(intent);
                }
            }
        });

        btn_option_share_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vCard URI is built from the lookup key, so the receiving app reads the
                // contact as a vCard stream, with the name as subject.
                Uri lookup_uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupkey);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType(ContactsContract.Contacts.CONTENT_VCARD_TYPE);
                i.putExtra(Intent.EXTRA_STREAM, lookup_uri);
                i.putExtra(Intent.EXTRA_SUBJECT, name);
                startActivity(i);

            }
        });

        btn_option_add_favourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the toggle state: "Add to Favourites" means not starred, so STARRED
                // is set to 1 on the Contacts row whose _ID is contactid; any other label clears
                // it to 0.
                if(txt_option_add_favourites.getText().toString().equalsIgnoreCase("Add to Favourites")) {
                    String O_id = contactid;
                    ContentValues values = new ContentValues(1);
                    values.put(ContactsContract.Contacts.STARRED, 1);
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + "=?", new String[]{O_id});
                    txt_option_add_favourites.setText("Remove from Favourites");
                }else {
                    String O_id = contactid;
                    ContentValues values = new ContentValues(1);
                    values.put(ContactsContract.Contacts.STARRED, 0);
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + "=?", new String[]{O_id});
                    txt_option_add_favourites.setText("Add to Favourites");

                }

            }
        });

        btn_option_block_caller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking is limited to users with a stored payload; everyone else gets a toast
                // and nothing changes.
                if (MyPreferences.getPayload(ContactDetailsActivity.this) == null) {
                    Toast.makeText(getApplicationContext(), "This is premium features", Toast.LENGTH_SHORT).show();
                } else {
                    // Blocked numbers are kept as one comma-separated string
                    if (txt_option_block_caller.getText().toString().equalsIgnoreCase("Block this Caller")) {
                        // Appending always adds a separator first, so an empty stored string
                        // becomes ",5550100"; the comma-wrapped test in getPhoneNumbers still
                        // matches that, since ",,5550100," contains ",5550100,".
                        String numberList = MyPreferences.getBlockString(getApplicationContext()) + "," + mDefautCall;

                        MyPreferences.setBlockString(getApplicationContext(), numberList);
                        txt_option_block_caller.setText("Unblock this Caller");

                    } else {
                        // This empties every entry equal to the number and keeps the
                        // commas, so ",5550100,5550199" becomes ",,5550199".
                        String[] entries = MyPreferences.getBlockString(getApplicationContext()).split(",", -1);
                        for (int k = 0; k < entries.length; k++) {
                            if (entries[k].equals(mDefautCall)) {
                                entries[k] = "";
                            }
                        }
                        // Splitting with limit -1 keeps trailing empty entries, so this join gives
                        // back the same comma layout with only the matching entries emptied.
                        String numberList = TextUtils.join(",", entries);

                        MyPreferences.setBlockString(getApplicationContext(), numberList);
                        txt_option_block_caller.setText("Block this Caller");
                    }

                }
            }
        });
        txt_contact_name.setText(name);
        // A null bitmap, from an empty id or a contact without a photo, falls back to the
        // unknown-contact drawable.
        Bitmap contactPhotoBitmap = retrieveContactPhoto(contactid);

        if (contactPhotoBitmap != null) {
            img_contact_details_contact.setImageBitmap(contactPhotoBitmap);
        } else {
            img_contact_details_contact.setImageResource(R.drawable.ic_contact_unknown);
        }
        // Numbers load before emails so they sit first in the shared container; this call also
        // sets mDefautCall and the block label.
        getPhoneNumbers(lookupkey);
        getEmail(contactid);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Opens a chat through an smsto: SENDTO intent limited to the WhatsApp package; if that
     * package is absent, startActivity throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void openWhatsApp(String phone) {

        try {
            Uri uri = Uri.parse("smsto:" + phone);

            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    uri);

            intent.setPackage("com.whatsapp");

            intent.putExtra("chat", true);
            startActivity(intent);


        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "WhatsApp is not installed", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Returns null for an empty id or a contact with no photo; otherwise it decodes the stream
     * that openContactPhotoInputStream returns for the contact URI built from the parsed id.
     */
    private Bitmap retrieveContactPhoto(String id) {
        Bitmap photo = null ;
        try {
            if(!id.equalsIgnoreCase("")) {

                InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(id)));
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return photo ;
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
