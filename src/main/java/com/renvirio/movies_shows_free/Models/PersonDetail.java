/*
 * Gson fills these fields from a person response. birthday is kept as text, so working out an age
 * with Functions.getAge needs it split into year, month and day first.
 */
package com.renvirio.movies_shows_free.Models;

/**
 * A person's details.
 */
public class PersonDetail {

    private String name;
    private String birthday;
    private String place_of_birth;
    private String biography;
    private String profile_path;

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public String getBiography() {
        return biography;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
