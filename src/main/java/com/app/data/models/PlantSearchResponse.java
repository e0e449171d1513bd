/*
 * Wraps a list of PlantData under the field data, which stays null until setData sets it; toString
 * prints the whole object as JSON through Gson.
 */
package com.app.data.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PlantSearchResponse {

    private ArrayList<PlantData> data;



    public ArrayList<PlantData> getData() {
        return data;
    }

    public void setData(ArrayList<PlantData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
