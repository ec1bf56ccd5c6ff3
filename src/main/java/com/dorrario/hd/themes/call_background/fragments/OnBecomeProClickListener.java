/*
 * Callback with one no-argument method for an implementer to handle that click.
 */
package com.dorrario.hd.themes.call_background.fragments;

public interface OnBecomeProClickListener {
    void onBecomeProClick();
}
