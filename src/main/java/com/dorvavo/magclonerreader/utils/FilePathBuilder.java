/*
 * Maps a custom issue's file index to downloads/custom/<id>/<index> under StorageLocation without
 * touching the disk; issue 7, index 3 gives downloads/custom/7/3. Index i matches the i-th file
 * URL.
 */
package com.dorvavo.magclonerreader.utils;

import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import java.io.File;

public class FilePathBuilder {

    private final StorageLocation mStorageLocation;

    public FilePathBuilder(StorageLocation storageLocation) {
        mStorageLocation = storageLocation;
    }

    /**
     * Where the custom issue's file at this index is kept once downloaded.
     */
    public File getCustomIssueFile(CustomIssue customIssue, int index) {
        return new File(mStorageLocation.getDownloadDir(), "custom/" + customIssue.getId() + "/" + index);
    }
}
