package com.dorrario.hd.themes.name_announcer.adpater;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemSimBinding;
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter;

/**
 * The voice-language list is LanguageAdapter in its locale mode; this holds its row and the callback
 * a tapped row reports to.
 */
public final class NameAnnouncerLanguageAdapter {
    private NameAnnouncerLanguageAdapter() {
    }

    /**
     * Told after a row was tapped; the adapter's selectedLanguage then holds the chosen Locale.
     */
    public interface OnItemSelected {
        void onItemClicked();
    }

    public static final class CallerNameAnnouncerLanguageViewHolder extends RecyclerView.ViewHolder {
        public final LanguageAdapter adapter;
        public final ItemSimBinding binding;

        /**
         * The item view is binding.rootView, which must not be null. The adapter and binding are kept
         * as given for later use.
         */
        public CallerNameAnnouncerLanguageViewHolder(LanguageAdapter adapter, ItemSimBinding binding) {
            super(binding.rootView);
            this.adapter = adapter;
            this.binding = binding;
        }
    }
}
