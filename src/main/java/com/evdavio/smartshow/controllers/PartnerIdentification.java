package com.evdavio.smartshow.controllers;

/**
 * Identifies the partner a Smartshow controller logs usage for.
 */
class PartnerIdentification {

    String subscriptionID;
    String contextHandle;
    String regionalProvider;
}
