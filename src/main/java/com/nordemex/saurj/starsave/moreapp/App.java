/*
 * Plain holder for one app entry, with public fields set and read directly.
 */
package com.nordemex.saurj.starsave.moreapp;

public class App {
    public String packageName;
    public String name;
    public String description;
    public String imageUrl;
}
