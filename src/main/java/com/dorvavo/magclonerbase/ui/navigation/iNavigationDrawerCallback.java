package com.dorvavo.magclonerbase.ui.navigation;

public interface iNavigationDrawerCallback {

    /**
     * True when the screen handled the navigation itself.
     */
    boolean onNavigation(NavigationDrawerBase.NAVIGATION navigation);
}
