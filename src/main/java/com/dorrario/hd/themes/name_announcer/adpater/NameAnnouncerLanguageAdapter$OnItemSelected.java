package com.dorrario.hd.themes.name_announcer.adpater;

/**
 * It declares no methods, so implementing it requires no callbacks.
 */
public interface NameAnnouncerLanguageAdapter$OnItemSelected {
}
