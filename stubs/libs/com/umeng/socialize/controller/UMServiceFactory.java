// Stand-in for the Umeng share service factory: one share service per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public final class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES =
            new HashMap<String, UMSocialService>();

    private UMServiceFactory() {
    }

    /** The share service for descriptor, made on first use. */
    public static synchronized UMSocialService a(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
