/*
 * Declares an empty final class with no fields or methods.
 */
package com.fennelin.sdx.utils;

public final class UserInfoUtils {

}
