package com.dorrario.hd.themes.views;

/**
 * A cell of the legacy home grids: its text, icon and background drawables, and for a promoted app
 * its store package (link) and icon file on the promo server (adicon, "offline" for the bundled one).
 */
public class HomeGridView {
    private String item_text;
    private int item_image;
    private int item_background;
    private String link;
    private String adicon;

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public int getItem_image() {
        return item_image;
    }

    public void setItem_image(int item_image) {
        this.item_image = item_image;
    }

    public int getItem_background() {
        return item_background;
    }

    public void setItem_background(int item_background) {
        this.item_background = item_background;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAdicon() {
        return adicon;
    }

    public void setAdicon(String adicon) {
        this.adicon = adicon;
    }
}
