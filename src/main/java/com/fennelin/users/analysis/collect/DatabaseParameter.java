/*
 * Declares a public class with no fields or methods.
 */
package com.fennelin.users.analysis.collect;

public class DatabaseParameter {
}
