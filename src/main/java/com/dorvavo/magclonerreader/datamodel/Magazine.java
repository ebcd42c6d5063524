/*
 * Immutable holder for a title's GUID, set once by the constructor.
 */
package com.dorvavo.magclonerreader.datamodel;

public class Magazine {

    private final String titleGuid;

    public Magazine(String titleGuid) {
        this.titleGuid = titleGuid;
    }

    public String getTitleGuid() {
        return titleGuid;
    }
}
