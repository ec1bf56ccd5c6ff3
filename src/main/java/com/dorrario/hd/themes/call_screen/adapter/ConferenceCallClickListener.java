/*
 * Click handler tied to one telecom Call, with its action chosen once at construction:
 * switching_field 0 disconnects the call, and any other value splits it from its conference. With
 * a null call a click does nothing.
 */
package com.dorrario.hd.themes.call_screen.adapter;

import android.telecom.Call;
import android.view.View;

public final class ConferenceCallClickListener implements View.OnClickListener {
    /**
     * Mode selector; for example, 0 means disconnect, while 1 or -1 both mean split.
     */
    public final int switching_field;
    public final Call call;

    public ConferenceCallClickListener(Call call, int i) {
        this.switching_field = i;
        this.call = call;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                Call call = this.call;
                if (call != null) {
                    call.disconnect();
                    return;
                }
                return;
            default:
                Call call2 = this.call;
                if (call2 != null) {
                    call2.splitFromConference();
                    return;
                }
                return;
        }
    }
}
