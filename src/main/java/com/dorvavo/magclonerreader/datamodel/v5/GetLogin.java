package com.dorvavo.magclonerreader.datamodel.v5;

public class GetLogin {

    /**
     * The guid of the user the server now knows this device as.
     */
    public String value;
    public boolean success;
}
