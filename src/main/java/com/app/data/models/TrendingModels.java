/*
 * Gson model of a page summary: titles, ids, language and revision data, a plain and an HTML
 * extract, thumbnail and original image sizes, and desktop and mobile link sets. Each field binds
 * to the JSON key named in its SerializedName, so wikibaseItem, extractHtml and contentUrls read
 * snake_case keys while the Java names stay camelCase. Nested JSON objects map to inner classes,
 * with Desktop and Mobile reached through ContentUrls.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingModels {
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("displaytitle")
    @Expose
    public String displaytitle;
    @SerializedName("namespace")
    @Expose
    public Namespace namespace;
    @SerializedName("wikibase_item")
    @Expose
    public String wikibaseItem;
    @SerializedName("titles")
    @Expose
    public Titles titles;
    /**
     * pageid and the image width and height fields are boxed Integers, so an absent key gives null
     * rather than 0, and unboxing one without a null check throws NullPointerException.
     */
    @SerializedName("pageid")
    @Expose
    public Integer pageid;
    @SerializedName("thumbnail")
    @Expose
    public Thumbnail thumbnail;
    /**
     * originalimage and thumbnail carry the same three fields but are separate classes, so code
     * written for one type does not accept the other.
     */
    @SerializedName("originalimage")
    @Expose
    public Originalimage originalimage;
    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("dir")
    @Expose
    public String dir;
    @SerializedName("revision")
    @Expose
    public String revision;
    @SerializedName("tid")
    @Expose
    public String tid;
    /**
     * timestamp and revision are kept as raw strings; nothing in this class parses them.
     */
    @SerializedName("timestamp")
    @Expose
    public String timestamp;

    @SerializedName("extract")
    @Expose
    public String extract;
    /**
     * Kept apart from extract; this class does no conversion between the plain and HTML forms.
     */
    @SerializedName("extract_html")
    @Expose
    public String extractHtml;
    @SerializedName("content_urls")
    @Expose
    public ContentUrls contentUrls;



    /**
     * Mobile and Desktop have identical fields but are separate types, so a method taking one
     * cannot be passed the other.
     */
    public class Mobile {

        @SerializedName("page")
        @Expose
        public String page;
        @SerializedName("revisions")
        @Expose
        public String revisions;
        @SerializedName("edit")
        @Expose
        public String edit;
        @SerializedName("talk")
        @Expose
        public String talk;

    }

    public class Desktop {

        @SerializedName("page")
        @Expose
        public String page;
        @SerializedName("revisions")
        @Expose
        public String revisions;
        @SerializedName("edit")
        @Expose
        public String edit;
        @SerializedName("talk")
        @Expose
        public String talk;

    }


    /**
     * Pairs the numeric id of the namespace object with its text, both boxed or nullable when keys
     * are absent.
     */
    public class Namespace {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("text")
        @Expose
        public String text;

    }

    public class Originalimage {

        @SerializedName("source")
        @Expose
        public String source;
        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;

    }

    public class Thumbnail {

        @SerializedName("source")
        @Expose
        public String source;
        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;

    }

    /**
     * Holds the canonical, normalized and display forms of the title as three separate strings,
     * each null when its key is absent.
     */
    public class Titles {

        @SerializedName("canonical")
        @Expose
        public String canonical;
        @SerializedName("normalized")
        @Expose
        public String normalized;
        @SerializedName("display")
        @Expose
        public String display;

    }


    /**
     * Groups the desktop and mobile link sets; either is null when its key is absent from the
     * JSON.
     */
    public class ContentUrls {

        @SerializedName("desktop")
        @Expose
        public Desktop desktop;
        @SerializedName("mobile")
        @Expose
        public Mobile mobile;

    }
}
