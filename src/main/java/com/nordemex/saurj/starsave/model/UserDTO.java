/*
 * Recording owner; name and profile_image fill the saved record's owner fields.
 */
package com.nordemex.saurj.starsave.model;

public class UserDTO {
    public String name;
    public String profile_image;
}
