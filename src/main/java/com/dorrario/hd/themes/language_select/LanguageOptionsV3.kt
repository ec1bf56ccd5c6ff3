package com.dorrario.hd.themes.language_select

/** One app language as the language list hands it to its screen. */
data class LanguageOptionsV3(val languageCode: String?)
