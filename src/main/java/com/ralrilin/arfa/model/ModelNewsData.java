/*
 * One entry of ModelNewsDetail's data list, parsed by Gson into four read-only strings. A key
 * missing from the response leaves its field null.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A news post in the list.
 */
public class ModelNewsData {

    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    @SerializedName("post_content")
    @Expose
    private String postContent;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getThumbnail() {
        return thumbnail;
    }

}
