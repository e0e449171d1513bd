/*
 * Gson model of a response listing scored results, each pairing a species with a score and a list
 * of images, alongside session, date, geo, message and organs fields. Each annotated field binds
 * to the JSON key in its SerializedName, and the lists start null, so an absent key leaves them
 * null. The nested types are inner classes, not static, so creating one with new needs an
 * enclosing PlantetObj instance.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlantetObj {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;
    @SerializedName("organs")
    @Expose
    public List<Object> organs = null;
    @SerializedName("session")
    @Expose
    public String session;
    /**
     * date is a boxed Long, so an absent key leaves it null rather than 0.
     */
    @SerializedName("date")
    @Expose
    public Long date;
    /**
     * geo and message, like organs entries, are typed Object, so Gson fills them with its generic
     * maps, lists, strings, numbers or booleans depending on the JSON.
     */
    @SerializedName("geo")
    @Expose
    public Object geo;
    @SerializedName("message")
    @Expose
    public Object message;

    public class Result {

        @SerializedName("species")
        @Expose
        public Species species;
        @SerializedName("score")
        @Expose
        public Float score;
        @SerializedName("images")
        @Expose
        public List<Image> images = null;


        /**
         * extract, content_urls and originalimage have no Expose or SerializedName; they bind to
         * JSON keys by field name, and a Gson built with excludeFieldsWithoutExposeAnnotation
         * skips them. extract starts as "" while the other two start null.
         */
        public String extract = "";
        public String content_urls, originalimage;
    }


    public class Species {

        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("family")
        @Expose
        public String family;
        @SerializedName("genus")
        @Expose
        public String genus;
        @SerializedName("commonNames")
        @Expose
        public List<String> commonNames = null;

        @SerializedName("author")
        @Expose
        public String author;

    }

    public class Image {

        @SerializedName("s")
        @Expose
        public String s;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("m")
        @Expose
        public String m;
        @SerializedName("o")
        @Expose
        public String o;
        @SerializedName("author")
        @Expose
        public String author;
        @SerializedName("license")
        @Expose
        public String license;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("organ")
        @Expose
        public String organ;

    }

}
