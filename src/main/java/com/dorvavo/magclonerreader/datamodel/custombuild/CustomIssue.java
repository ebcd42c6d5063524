package com.dorvavo.magclonerreader.datamodel.custombuild;

import java.io.Serializable;
import java.util.List;

/**
 * An issue's custom build: the files the reader needs, downloaded one by one.
 */
public class CustomIssue implements Serializable {

    private final int id;
    private final List<String> fileUrls;

    public CustomIssue(int id, List<String> fileUrls) {
        this.id = id;
        this.fileUrls = fileUrls;
    }

    public int getId() {
        return id;
    }

    public List<String> getFileUrls() {
        return fileUrls;
    }
}
