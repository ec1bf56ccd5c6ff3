/*
 * Marks whether an EmailPhoneModel value is a phone number or an email.
 */
package com.dorrario.hd.themes.models

enum class MainType {
    PHONE,
    EMAIL
}
