/*
 * Element of ModelNewsSingleDetail's data list, with thumbnail, date, title and content filled by
 * Gson as strings. Unlike ModelNewsData, it carries a date but no post id, and it has no setters.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single news post.
 */
public class ModelNewsSingleData {

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    @SerializedName("post_content")
    @Expose
    private String postContent;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDate() {
        return date;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

}
