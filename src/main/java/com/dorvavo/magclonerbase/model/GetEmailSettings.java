/*
 * Server answer holding one changed email setting and a success flag.
 */
package com.dorvavo.magclonerbase.model;

public class GetEmailSettings {

    public EmailSettings value;
    public boolean success;
}
