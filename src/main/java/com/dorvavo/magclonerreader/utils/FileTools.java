/*
 * Inspects and clears what the downloader writes under the downloads folder: a percentage worked
 * out from which custom-issue files exist, and a recursive delete. Both use the same paths as
 * CustomIssueDownload, through FilePathBuilder and StorageLocation.
 */
package com.dorvavo.magclonerreader.utils;

import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import java.io.File;

import javax.inject.Inject;

public class FileTools {

    private final StorageLocation mStorageLocation;
    private final FilePathBuilder mFilePathBuilder;

    @Inject
    public FileTools(StorageLocation storageLocation, FilePathBuilder filePathBuilder) {
        mStorageLocation = storageLocation;
        mFilePathBuilder = filePathBuilder;
    }

    /**
     * The percentage of the custom issue's files that are on disk.
     */
    public int getCustomIssueDownloaded(CustomIssue customIssue) {
        final int count = customIssue.getFileUrls().size();
        int downloaded = 0;
        for (int i = 0; i < count; i++) {
            if (mFilePathBuilder.getCustomIssueFile(customIssue, i).exists()) {
                downloaded++;
            }
        }
        // Integer division rounds down, so 7 of 20 files gives 35 and 1 of 3 gives 33; the issue
        // needs at least one URL because count is the divisor.
        return downloaded * 100 / count;
    }

    public void deleteAllDownloadedContent() {
        delete(mStorageLocation.getDownloadDir());
    }

    private static void delete(File file) {
        // Null for a plain file or a missing path; children go first because a non-empty folder
        // cannot be deleted, and the downloads folder itself goes last.
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
