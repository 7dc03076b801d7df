// Stand-in for xUtils 2.x com.lidroid.xutils.bitmap.BitmapDisplayConfig (library not served by any registry).
package com.lidroid.xutils.bitmap;

/**
 * This class is empty here, while xUtils' config carries the maximum size and the loading and
 * failure drawables.
 */
public class BitmapDisplayConfig {
}
