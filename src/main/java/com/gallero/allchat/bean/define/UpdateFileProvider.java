/*
 * Subclasses the support library FileProvider without changes, giving it a class name of its own.
 */
package com.gallero.allchat.bean.define;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
