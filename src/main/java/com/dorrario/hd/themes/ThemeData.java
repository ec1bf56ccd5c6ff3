/*
 * Mutable holder for one theme entry read from the server's JSON; every field, counts included, is
 * kept as the string received. ThemeFeaturedTab also stores entries whose only set field is
 * ThemeID "LoadAd" to mark ad slots in the grid list.
 */
package com.dorrario.hd.themes;

public class ThemeData {

    /**
     * Fields that are never set stay null, as in the ad-slot entries.
     */
    String ThemeName, ThemeID, ThemePackage, DownloadCount, FavCount, ViewCount;

    public String getThemeName() {
        return ThemeName;
    }

    public String getThemeID() {
        return ThemeID;
    }

    public String getThemePackage() {
        return ThemePackage;
    }

    public String getDownloadCount() {
        return DownloadCount;
    }

    public String getFavCount() {
        return FavCount;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

    public void setThemePackage(String themePackage) {
        ThemePackage = themePackage;
    }

    public void setDownloadCount(String downloadCount) {
        DownloadCount = downloadCount;
    }

    public void setFavCount(String favCount) {
        FavCount = favCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }


}
