/*
 * Subclasses the support-library FileProvider unchanged, so it inherits all of its behavior.
 */
package com.solmedor;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
