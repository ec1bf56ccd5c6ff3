package com.dorrario.hd.themes.enums

/**
 * How the answer and decline buttons look; stored by name in Preferences ("call_button_type").
 */
enum class CallButtonsType {
    DEFAULT, SLIDE, DOWNLOAD
}
