/*
 * Empty FileProvider subclass, giving the upgrade library its own provider class.
 */
package com.calmeto.upgradelib.view;

import androidx.core.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {


}
