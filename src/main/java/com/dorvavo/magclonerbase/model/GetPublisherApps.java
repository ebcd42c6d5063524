/*
 * Server answer listing apps; each App carries a display name, a store package name and an icon
 * URL.
 */
package com.dorvavo.magclonerbase.model;

import java.util.ArrayList;

/**
 * The apps of a title's publisher.
 */
public class GetPublisherApps {

    public ArrayList<App> value;
    public boolean success;

    public static class App {

        public String name;
        public String packageName;
        public String iconUrl;
    }
}
