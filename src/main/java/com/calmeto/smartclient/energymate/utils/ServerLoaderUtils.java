package com.calmeto.smartclient.energymate.utils;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the implementation of a service interface that a library registers with
 * java.util.ServiceLoader (META-INF/services), so the app can open a library's screens without
 * depending on its classes.
 */
public class ServerLoaderUtils {

    private ServerLoaderUtils() {
    }

    /** The first registered implementation of service, or null when none is registered. */
    public static <T> T load(Class<T> service) {
        try {
            // The service's own class loader is used, so registrations packaged with the interface
            // are found.
            Iterator<T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
            // With several registrations only the first one found is used.
            return it.hasNext() ? it.next() : null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
