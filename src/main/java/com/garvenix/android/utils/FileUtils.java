package com.garvenix.android.utils;

/**
 * Same helpers as utils.getfile.FileUtils (createApplicationFolder, getFile, ...), reachable under
 * this package's name.
 */
public class FileUtils extends com.garvenix.android.utils.getfile.FileUtils {
}
