/*
 * Enumerates share content kinds; text is the only constant.
 */
package com.fennelin.users.analysis.entity;

public enum ShareType {
	text
}
