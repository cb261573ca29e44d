/*
 * Declares an empty utility class with no fields or methods.
 */
package com.net.mokeyandroid.control.util;

public class MiscUtils {

}
