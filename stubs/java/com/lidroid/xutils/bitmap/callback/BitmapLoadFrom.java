// Stand-in for xUtils 2.x com.lidroid.xutils.bitmap.callback.BitmapLoadFrom (library not served by any registry).
package com.lidroid.xutils.bitmap.callback;

/**
 * Only URI exists here, while xUtils also names memory-cache and disk-cache sources.
 */
public enum BitmapLoadFrom {
	URI
}
