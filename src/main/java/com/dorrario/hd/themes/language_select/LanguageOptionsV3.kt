package com.dorrario.hd.themes.language_select

/**
 * A row of the app-language list: the language code that Save stores and applies.
 */
data class LanguageOptionsV3(val languageCode: String?)
