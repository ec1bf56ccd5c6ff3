/*
 * Hosts four dialer screens (keypad, contacts, recent, favourites) in one container and switches
 * between them from footer tabs. onCreate builds each fragment once, shows the keypad first and
 * wires a click listener per tab. Each listener swaps the shared container through the fragment
 * manager and updates the selected state of the tab icons and labels. The flag field records which
 * tab is showing, so a repeat tap skips the swap. onResume can jump to the contacts tab, which
 * needs onCreate to have assigned binding first.
 */
package com.dorrario.hd.themes.add_call

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityMainBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.main.fragments.contact.ContactsFragment
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.dorrario.hd.themes.main.fragments.keypad.KeypadFragment
import com.dorrario.hd.themes.main.fragments.recent.RecentFragment

class AddCallActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; the listeners, onResume and selectContactsTab all read it, so none of
     * them may run before onCreate.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * The four fragment fields are filled once in onCreate and reused, so switching tabs puts the
     * same instance back into the container instead of building a new one.
     */
    var contactsFragment: ContactsFragment? = null
    var favouriteFragment: FavouriteFragment? = null
    var keypadFragment: KeypadFragment? = null
    var recentFragment: RecentFragment? = null
    /**
     * Tab now in the container: 1 keypad, 2 contacts, 3 recent, 4 favourite. It starts at 1 to
     * match the keypad fragment committed in onCreate. Each handler compares it with its own
     * number to skip a repeated replace.
     */
    var flag = 1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Pad the root layout by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned unchanged rather than consumed after being applied as
            // padding.
            insets
        }

        val contactsFragment = ContactsFragment()
        val bundle = Bundle()
        bundle.putBoolean("isForPick", false)
        contactsFragment.arguments = bundle
        this.contactsFragment = contactsFragment
        favouriteFragment = FavouriteFragment()
        this.keypadFragment = KeypadFragment()
        recentFragment = RecentFragment()
        // The keypad is the first tab, so the settings views start hidden and the footer starts in
        // the selected colour, as the keypad listener sets them.
        binding.viewSetting.setVisibility(View.GONE)
        binding.groupSettings.setVisibility(View.GONE)
        binding.viewSetting.setVisibility(View.GONE)
        binding.mainFooter.setBackgroundColor(this.getColor(R.color.dialer_selected_navigation_color))
        val keypadFragment2 = this.keypadFragment
        if (keypadFragment2 != null) {
            val it = supportFragmentManager.beginTransaction()
            it.replace(binding.containerLayout.id, keypadFragment2)
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the change can be lost if the activity is later restored from that state.
            it.commitAllowingStateLoss()
        }
        // The settings view and footer colour change on every tap. Only the tab selection and the
        // fragment swap sit behind the flag check in selectContactsTab.
        binding.viewContacts.setOnClickListener {
            binding.viewSetting.setVisibility(View.VISIBLE)
            binding.mainFooter.setBackgroundColor(this.getColor(R.color.dialer_unselected_navigation_color))
            this.selectContactsTab()
        }
        // Visibility and colour are reapplied on every tap. With flag already 1, nothing else
        // happens, so tapping the keypad tab while it is showing does not replace the fragment
        // again.
        binding.viewKeypad.setOnClickListener {
            binding.viewSetting.setVisibility(View.GONE)
            binding.mainFooter.setBackgroundColor(this.getColor(R.color.dialer_selected_navigation_color))
            if (flag != 1) {
                binding.imageviewKeypad
                    .setSelected(true)
                binding.imageviewContact
                    .setSelected(false)
                binding.imageviewRecent
                    .setSelected(false)
                binding.imageviewFavourite
                    .setSelected(false)
                binding.textFavourite
                    .setSelected(false)
                binding.textRecent
                    .setSelected(false)
                binding.textContact
                    .setSelected(false)
                binding.textKeypad
                    .setSelected(true)
                binding.mainFooter
                    .setBackgroundColor(this.getColor(R.color.dialer_selected_navigation_color))
                binding.viewSetting
                    .setVisibility(View.GONE)
                val keypadFragment2 = this.keypadFragment
                if (keypadFragment2 != null) {
                    val it2 = supportFragmentManager.beginTransaction()
                    it2.replace(binding.containerLayout.id, keypadFragment2)
                    it2.commitAllowingStateLoss()
                }
                flag = 1
            }
        }
        // Same pattern as the keypad tab, using tab number 3. Only the block under the flag check
        // reselects the icons and labels and swaps in the recent fragment.
        binding.viewRecent.setOnClickListener {
            binding.viewSetting.setVisibility(View.VISIBLE)
            binding.mainFooter.setBackgroundColor(this.getColor(R.color.dialer_unselected_navigation_color))
            if (flag != 3) {
                binding.imageviewRecent
                    .setSelected(true)
                binding.imageviewFavourite
                    .setSelected(false)
                binding.imageviewContact
                    .setSelected(false)
                binding.imageviewKeypad
                    .setSelected(false)
                binding.textFavourite
                    .setSelected(false)
                binding.textRecent
                    .setSelected(true)
                binding.textContact
                    .setSelected(false)
                binding.textKeypad
                    .setSelected(false)
                binding.mainFooter
                    .setBackgroundColor(this.getColor(R.color.dialer_unselected_navigation_color))
                binding.viewSetting
                    .setVisibility(View.VISIBLE)
                val recentFragment2 = this.recentFragment
                if (recentFragment2 != null) {
                    val it3 = supportFragmentManager.beginTransaction()
                    it3.replace(binding.containerLayout.id, recentFragment2)
                    it3.commitAllowingStateLoss()
                }
                flag = 3
            }
        }
        // Same pattern, using tab number 4 for favourites.
        binding.viewFavourite.setOnClickListener {
            binding.viewSetting.setVisibility(View.VISIBLE)
            binding.mainFooter.setBackgroundColor(this.getColor(R.color.dialer_unselected_navigation_color))
            if (flag != 4) {
                binding.imageviewRecent
                    .setSelected(false)
                binding.imageviewFavourite
                    .setSelected(true)
                binding.imageviewContact
                    .setSelected(false)
                binding.imageviewKeypad
                    .setSelected(false)
                binding.textFavourite
                    .setSelected(true)
                binding.textRecent
                    .setSelected(false)
                binding.textContact
                    .setSelected(false)
                binding.textKeypad
                    .setSelected(false)
                binding.mainFooter
                    .setBackgroundColor(this.getColor(R.color.dialer_unselected_navigation_color))
                binding.viewSetting
                    .setVisibility(View.VISIBLE)
                val favouriteFragment2 = this.favouriteFragment
                if (favouriteFragment2 != null) {
                    val it4 = supportFragmentManager.beginTransaction()
                    it4.replace(binding.containerLayout.id, favouriteFragment2)
                    it4.commitAllowingStateLoss()
                }
                flag = 4
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        val intent = intent
        // The && binds tighter than ||, so this reads as default dialer AND (action is VIEW OR
        // (action is CONTACT AND not DIAL)) AND no data. For example, a VIEW intent with no data
        // URI selects contacts, while a VIEW intent that carries a URI leaves the current tab
        // alone.
        if (FunctionHelper.isDefaultDialer(applicationContext) &&
            (intent.action == "android.intent.action.VIEW" ||
                intent.action == "com.android.phone.action.CONTACT" &&
                intent.action != "android.intent.action.DIAL") &&
            intent.data == null
        ) {
            this.selectContactsTab()
        }
    }

    /**
     * Shared by the contacts tab listener and onResume. It does not touch viewSetting, so when
     * reached from onResume the settings view keeps whatever visibility the previous tab left.
     */
    fun selectContactsTab() {
        if (flag != 2) {
            binding.imageviewContact
                .setSelected(true)
            binding.imageviewRecent
                .setSelected(false)
            binding.imageviewFavourite
                .setSelected(false)
            binding.imageviewKeypad
                .setSelected(false)
            binding.textFavourite
                .setSelected(false)
            binding.textRecent
                .setSelected(false)
            binding.textContact
                .setSelected(true)
            binding.textKeypad
                .setSelected(false)
            binding.mainFooter
                .setBackgroundColor(this.getColor(R.color.dialer_unselected_navigation_color))
            val contactsFragment2 = this.contactsFragment
            if (contactsFragment2 != null) {
                val it = supportFragmentManager.beginTransaction()
                it.replace(binding.containerLayout.id, contactsFragment2)
                it.commitAllowingStateLoss()
            }
            // The flag is set only after the swap, so any later call while contacts is showing
            // returns without doing anything.
            flag = 2
        }
    }


}
