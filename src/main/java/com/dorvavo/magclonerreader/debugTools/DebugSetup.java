package com.dorvavo.magclonerreader.debugTools;

public class DebugSetup {

    /**
     * On when the system property magcloner.testserver is true: the API calls then go to the test server.
     */
    public static boolean useTestServer() {
        return Boolean.getBoolean("magcloner.testserver");
    }
}
