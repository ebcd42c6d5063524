package com.dorvavo.magclonerreader.server;

import android.util.SparseArray;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

@Singleton
public class ServerDataCustomBuild {

    private final HttpUrl mBaseUrl;
    private final SparseArray<CustomIssue> mCustomIssues = new SparseArray<>();

    @Inject
    public ServerDataCustomBuild(Retrofit retrofit) {
        mBaseUrl = retrofit.baseUrl();
    }

    /**
     * The custom build of the issue, with its files on the API server. One made before is given
     * again unless refresh asks for a new one. A null issue has none.
     */
    public CustomIssue getCustomIssue(Issue issue, boolean refresh) {
        if (issue == null) {
            return null;
        }
        CustomIssue customIssue = mCustomIssues.get(issue.getId());
        if (customIssue == null || refresh) {
            final List<String> urls = new ArrayList<>();
            for (int i = 0; i < issue.getCustomFiles(); i++) {
                urls.add(mBaseUrl.resolve("custom/" + issue.getId() + "/" + i).toString());
            }
            customIssue = new CustomIssue(issue.getId(), urls);
            mCustomIssues.put(issue.getId(), customIssue);
        }
        return customIssue;
    }
}
