/*
 * Gson writes these private fields by reflection, as the class offers getters only; a key the JSON
 * leaves out keeps Java's default null. Every field is a String, so values sent as JSON numbers
 * arrive as their text.
 */
package com.peldato.taxhelp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat thread of getUserChatThreadList; read through its getters.
 */
public class ChatTheadListDataModel {
    /**
     * thread_id and service_id are text, so any numeric comparison on them needs parsing first.
     */
    @SerializedName("thread_id")
    @Expose
    private String thread_id;

    @SerializedName("service_id")
    @Expose
    private String service_id;

    @SerializedName("buid")
    @Expose
    private String buid;

    @SerializedName("buserName")
    @Expose
    private String buserName;

    @SerializedName("profile_img")
    @Expose
    private String profile_img;

    @SerializedName("player_id")
    @Expose
    private String player_id;

    @SerializedName("service_name")
    @Expose
    private String service_name;

    @SerializedName("service_duration_max")
    @Expose
    private String service_duration_max;

    /**
     * last_time and created stay raw strings; no date parsing or ordering happens here.
     */
    @SerializedName("last_time")
    @Expose
    private String last_time;

    @SerializedName("chat_msg")
    @Expose
    private String chat_msg;

    /**
     * chatCount must be parsed before it is compared or added.
     */
    @SerializedName("chatCount")
    @Expose
    private String chatCount;

    /**
     * thread_status, bthread_status and thchats_status are three separate strings; this class
     * neither checks nor combines them.
     */
    @SerializedName("thread_status")
    @Expose
    private String thread_status;

    @SerializedName("bthread_status")
    @Expose
    private String bthread_status;

    @SerializedName("thchats_status")
    @Expose
    private String thchats_status;

    @SerializedName("created")
    @Expose
    private String created;

    /**
     * Each getter returns the field as Gson left it, possibly null, so callers check before
     * dereferencing.
     */
    public String getThread_id() {
        return thread_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getBuid() {
        return buid;
    }

    public String getBuserName() {
        return buserName;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_duration_max() {
        return service_duration_max;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getChat_msg() {
        return chat_msg;
    }

    public String getChatCount() {
        return chatCount;
    }

    public String getThread_status() {
        return thread_status;
    }

    public String getBthread_status() {
        return bthread_status;
    }

    public String getThchats_status() {
        return thchats_status;
    }

    public String getCreated() {
        return created;
    }
}
