package com.dorrario.hd.themes.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Keeps only the mobile-number edit text and its input layout. The root view and both buttons
 * passed in are not reachable from this binding.
 */
public final class LayoutDialogAddNumberBinding {
    public final TextInputEditText editTextMobileNumber;
    public final TextInputLayout textInputMobileNumber;

    public LayoutDialogAddNumberBinding(ConstraintLayout rootView, MaterialButton buttonCancel, MaterialButton buttonOk, TextInputEditText editTextMobileNumber, TextInputLayout textInputMobileNumber) {
        this.editTextMobileNumber = editTextMobileNumber;
        this.textInputMobileNumber = textInputMobileNumber;
    }
}
