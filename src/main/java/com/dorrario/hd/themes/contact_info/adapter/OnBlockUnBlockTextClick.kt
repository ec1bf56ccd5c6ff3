/*
 * Declares no members, and EmailMobileMenuListener casts values of this type to
 * ContactInfoActivity.
 */
package com.dorrario.hd.themes.contact_info.adapter

interface OnBlockUnBlockTextClick
