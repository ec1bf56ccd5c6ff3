/*
 * Plain mutable holder pairing a name with a number, both kept as strings; each field stays null
 * until its setter runs.
 */
package com.dorrario.hd.themes.util;

/**
 * This class provide Block list information.
 */
public class BlockList {

    String Name;
    String Number;

    public String getName() {
        return Name;
    }

    public String getNumber() {
        return Number;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNumber(String number) {
        Number = number;
    }

}
