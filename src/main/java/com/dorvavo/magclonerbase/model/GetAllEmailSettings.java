/*
 * Server answer holding every title's email setting and a success flag.
 */
package com.dorvavo.magclonerbase.model;

import java.util.ArrayList;

public class GetAllEmailSettings {

    public ArrayList<EmailSettings> value;
    public boolean success;
}
