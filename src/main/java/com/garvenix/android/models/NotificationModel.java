package com.garvenix.android.models;

import android.support.annotation.Keep;

/**
 * One notification from notification/list or the user_notification table. The no-argument
 * instance is the list's header placeholder.
 */
@Keep
public class NotificationModel {

    private String title;
    private String description;
    /**
     * Kept as the text it arrives in; nothing here parses it.
     */
    private String cDate;

    /**
     * Every field stays null.
     */
    public NotificationModel() {
    }

    public NotificationModel(String title, String description, String cDate) {
        this.title = title;
        this.description = description;
        this.cDate = cDate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCDate() {
        return cDate;
    }
}
