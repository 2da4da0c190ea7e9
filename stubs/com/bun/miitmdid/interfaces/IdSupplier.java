/*
 * Stand-in for the MSA device-id service (MIIT OAID SDK) class of this name: not the real service.
 * Its OAID is made from Settings.Secure.ANDROID_ID, and it answers through the listener, posted.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
