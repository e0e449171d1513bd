/*
 * Pairs a float confidence with the PlantData it belongs to; both are set only by the constructor,
 * and neither has a setter.
 */
package com.app.data.models;

public class ImageData {

    private float confidence;
    private PlantData plant;

    public ImageData(float confidence, PlantData plant) {
        this.confidence = confidence;
        this.plant = plant;
    }

    public float getConfidence() {
        return confidence;
    }


    public PlantData getPlant() {
        return plant;
    }

}
