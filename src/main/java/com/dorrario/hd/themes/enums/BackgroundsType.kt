package com.dorrario.hd.themes.enums

/**
 * Where the call background comes from; stored by name in Preferences ("background_type").
 */
enum class BackgroundsType {
    RESOURCE, PHOTO, VIDEO, GALLERY, DEFAULT, TEMP
}
