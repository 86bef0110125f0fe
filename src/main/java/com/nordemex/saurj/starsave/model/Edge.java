/*
 * Gson wrapper for one caption edge, holding its "node" object.
 */
package com.nordemex.saurj.starsave.model;

import com.google.gson.annotations.SerializedName;

public class Edge {
    @SerializedName("node")
    public Note node;
}
