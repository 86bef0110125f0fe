package com.nordemex.saurj.starsave;

/**
 * A post's owner as Gson reads it into InstaObj. Nothing reads any of its fields, so it holds none.
 */
public class Owner {
}
