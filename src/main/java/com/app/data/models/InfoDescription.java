/*
 * Serializable key/value entry with a key name, a numeric key id, an icon url and a text value;
 * PlantData keeps lists of these, and its getFact and getSymbolism pick entries by key_name.
 * Fields default to empty strings and a key id of -1, so a no-arg instance has no null fields
 * until a setter is given null.
 */
package com.app.data.models;

import java.io.Serializable;

public class InfoDescription implements Serializable {


    private String icon_url = "";
    private int key_id = -1;
    private String key_name = "";
    private String value = "";


    public InfoDescription() {
    }

    public InfoDescription(String key_name, String icon_url, String value, int key_id) {
        this.key_name = key_name;
        this.icon_url = icon_url;
        this.value = value;
        this.key_id = key_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getKey_id() {
        return key_id;
    }

    public String getKey_name() {
        return key_name;
    }

    public String getValue() {
        return value;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
