/*
 * Gson writes the private fields by reflection, because there are getters but no setters; keys
 * missing from the JSON leave Java's default null.
 */
package com.peldato.taxhelp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile under the key "profile" of ProfileResponseModel; read through its getters.
 */
public class ProfileModel {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * pincode is a String, which keeps any leading zero a JSON string carries.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("city_name")
    @Expose
    private String city_name;

    @SerializedName("state_name")
    @Expose
    private String state_name;

    /**
     * dob is kept exactly as sent; no date parsing or validation happens here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("profile_img")
    @Expose
    private String profile_img;

    /**
     * wamount is a String, so a JSON number arrives as its text and needs parsing before any
     * arithmetic.
     */
    @SerializedName("wamount")
    @Expose
    private String wamount;

    @SerializedName("player_id")
    @Expose
    private String player_id;

    /**
     * Getters return fields as Gson left them, possibly null, so callers check before use.
     */
    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public String getWamount() {
        return wamount;
    }

    public String getPlayer_id() {
        return player_id;
    }
}
