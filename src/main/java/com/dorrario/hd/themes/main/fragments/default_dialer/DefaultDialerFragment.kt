/*
 * Shows a layout in which the button, the description and the image all run the onDefault
 * callback, while the cancel button runs onCancel. Both callbacks come in through the constructor.
 * The no-argument constructor uses empty lambdas, so a fragment built that way does nothing on
 * taps. After the view is created, the fragment asks a hosting MainActivity to update its tab bar
 * colour.
 */
package com.dorrario.hd.themes.main.fragments.default_dialer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.FragmentDefaultDialerBinding
import com.dorrario.hd.themes.main.MainActivity

class DefaultDialerFragment(
    private val onDefault: () -> Unit,
    private val onCancel: () -> Unit,
) : Fragment() {
    // The system rebuilds a restored fragment through this; MainActivity then replaces it with its own.
    constructor() : this({}, {})

    /**
     * Set in onCreateView, so onViewCreated, which reads it, must run after it.
     */
    private lateinit var binding: FragmentDefaultDialerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_default_dialer, container, false)
        binding = FragmentDefaultDialerBinding.bind(v)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not call super.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            buttonMakeDefault.setOnClickListener { onDefault.invoke() }
            description.setOnClickListener { onDefault.invoke() }
            image.setOnClickListener { onDefault.invoke() }
            buttonCancel.setOnClickListener { onCancel.invoke() }
        }
        (activity as? MainActivity)?.updateTabBarColor(false)
    }
}
