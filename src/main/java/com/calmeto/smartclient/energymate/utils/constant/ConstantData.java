package com.calmeto.smartclient.energymate.utils.constant;

/**
 * Fixed values shared by the app.
 */
public class ConstantData {
    /** Authority of the app's FileProvider (CustomFileProvider), as the manifest declares it. */
    public static final String FILE_PROVIDER_PARAM = "com.calmeto.smartclient.energymate.file.CustomFileProvider";
}
