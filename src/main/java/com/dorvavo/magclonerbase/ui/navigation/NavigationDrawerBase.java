package com.dorvavo.magclonerbase.ui.navigation;

/**
 * Only the type of the navigation drawer's destinations, which the screens name.
 */
public class NavigationDrawerBase {

    public enum NAVIGATION {
    }
}
