/*
 * Server environments; ConfigUtil.getServerType falls back to DOMESTIC.
 */
package com.zy.common.type;

public enum ServerType {

    TEST, DOMESTIC, OVERSEAS;

}
