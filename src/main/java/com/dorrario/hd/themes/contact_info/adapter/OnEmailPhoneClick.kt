/*
 * Declares no members, so implementing it adds only the type.
 */
package com.dorrario.hd.themes.contact_info.adapter

interface OnEmailPhoneClick
