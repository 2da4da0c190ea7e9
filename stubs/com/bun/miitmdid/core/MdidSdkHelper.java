/*
 * Stand-in for the MSA device-id service (MIIT OAID SDK) class of this name: not the real service.
 * Its OAID is made from Settings.Secure.ANDROID_ID, and it answers through the listener, posted.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.Placeholder;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        Placeholder.watch(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        // Here the result is always 0 and support is always reported true. The MSA SDK instead
        // returns a status code and can report that a device has no support.
        return 0;
    }
}
