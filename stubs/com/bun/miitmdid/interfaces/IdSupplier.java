/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid): the identifiers it hands to the listener.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
