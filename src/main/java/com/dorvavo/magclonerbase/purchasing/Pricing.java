package com.dorvavo.magclonerbase.purchasing;

import javax.inject.Inject;

/**
 * Only the constructor that PurchasingModule needs.
 */
public class Pricing {

    @Inject
    public Pricing() {
    }
}
