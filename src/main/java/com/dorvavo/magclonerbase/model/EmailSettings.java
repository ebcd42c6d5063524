package com.dorvavo.magclonerbase.model;

/**
 * Whether the user gets an email when a new issue of a title is out.
 */
public class EmailSettings {

    private String titleGuid;
    private String title;
    private boolean active;

    public String getTitleGuid() {
        return titleGuid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
