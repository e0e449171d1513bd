/*
 * Holds the list of identified plants, each an ImageData with its score, behind one getter and
 * setter.
 */
package com.app.data.models;

import java.util.ArrayList;

/**
 * The identified plants, each with its score, shown by the detect screen.
 */
public class PlantResponse {

    /**
     * Stays null until setData is called, so readers of getData must handle null.
     */
    private ArrayList<ImageData> data;

    public ArrayList<ImageData> getData() {
        return data;
    }

    public void setData(ArrayList<ImageData> data) {
        this.data = data;
    }
}
