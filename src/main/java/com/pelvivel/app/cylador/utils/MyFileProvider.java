/*
 * Empty subclass of androidx FileProvider; all file-sharing behavior is inherited unchanged.
 */
package com.pelvivel.app.cylador.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
