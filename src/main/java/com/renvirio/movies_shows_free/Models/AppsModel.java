/*
 * Holds one app entry as eleven public strings and lets Android pass it between components as a
 * Parcel. writeToParcel flattens the fields in a fixed order. CREATOR rebuilds an instance through
 * the Parcel constructor, which reads the fields back in that same order.
 */
package com.renvirio.movies_shows_free.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppsModel implements Parcelable {

    public String title;
    public String desc;
    public String uri;
    public String icon;
    public String headerImage;
    public String packageName;
    public String category;
    public String rating;
    public String ctaText;
    public String price;
    public String color;

    public AppsModel(String title, String desc, String uri, String icon, String headerImage, String packageName, String category, String rating, String ctaText, String price, String color) {
        this.title = title;
        this.desc = desc;
        this.uri = uri;
        this.icon = icon;
        this.headerImage = headerImage;
        this.packageName = packageName;
        this.category = category;
        this.rating = rating;
        this.ctaText = ctaText;
        this.price = price;
        this.color = color;
    }

    /**
     * Reads must follow writeToParcel field for field; because every field is a String, swapping
     * two lines would silently put each value into the other field without any error.
     */
    protected AppsModel(Parcel in) {
        title = in.readString();
        desc = in.readString();
        uri = in.readString();
        icon = in.readString();
        headerImage = in.readString();
        packageName = in.readString();
        category = in.readString();
        rating = in.readString();
        ctaText = in.readString();
        price = in.readString();
        color = in.readString();
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeString(uri);
        parcel.writeString(icon);
        parcel.writeString(headerImage);
        parcel.writeString(packageName);
        parcel.writeString(category);
        parcel.writeString(rating);
        parcel.writeString(ctaText);
        parcel.writeString(price);
        parcel.writeString(color);
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparceling; newArray
     * supplies typed arrays for parceled lists.
     */
    public static final Creator<AppsModel> CREATOR = new Creator<AppsModel>() {
        @Override
        public AppsModel createFromParcel(Parcel in) {
            return new AppsModel(in);
        }

        @Override
        public AppsModel[] newArray(int size) {
            return new AppsModel[size];
        }
    };

}
