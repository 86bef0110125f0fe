/*
 * Gson holder for caption edges; the list starts empty rather than null.
 */
package com.nordemex.saurj.starsave.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CaptionDTO {
    @SerializedName("edges")
    public List<Edge> edges = new ArrayList<>();
}
