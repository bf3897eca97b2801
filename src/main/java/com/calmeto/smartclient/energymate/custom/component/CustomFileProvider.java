package com.calmeto.smartclient.energymate.custom.component;

import androidx.core.content.FileProvider;

/**
 * This class is a custom implementation of androidx.core.content.FileProvider.
 */
public class CustomFileProvider extends FileProvider {
    // This class is not adding any new features
}
