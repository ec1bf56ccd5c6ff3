package com.dorrario.hd.themes.adapter;

import android.content.Context;

/** The keypad's list of contacts matching the typed digits: the contacts list's rows and letters. */
public class AdapterDialerContactList extends AdapterContactList {

    public AdapterDialerContactList(Context context) {
        super(context);
    }
}
