/*
 * Request body holding a list of images, each pairing a url string with an organ string; the
 * constructor stores the caller's list itself, not a copy.
 */
package com.app.data.models;

import java.util.ArrayList;

public class BodyImage {
    private ArrayList<RequestImage>  images;

    public BodyImage(ArrayList<RequestImage>  images) {
        this.images = images;
    }

    public static class RequestImage {
        public String url;
        public String organ;

        public RequestImage(String url , String organ) {
            this.url = url;
            this.organ =organ;
        }
    }
}
