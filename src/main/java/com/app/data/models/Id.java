/*
 * Gson model with one field, id, bound to the JSON key id.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Id {

    @SerializedName("id")
    @Expose
    public String id;

}
