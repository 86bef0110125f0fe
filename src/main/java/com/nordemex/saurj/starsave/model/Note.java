/*
 * Gson holder for a caption node's "text" value.
 */
package com.nordemex.saurj.starsave.model;

import com.google.gson.annotations.SerializedName;

public class Note {
    @SerializedName("text")
    public String text;

}
