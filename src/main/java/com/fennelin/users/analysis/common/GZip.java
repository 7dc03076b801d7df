/*
 * Gzips a string's UTF-8 bytes in memory and returns the compressed array, or null when the stream
 * throws.
 */
package com.fennelin.users.analysis.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class GZip {
	public static byte[] compress(Context context, String text) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			gzip.write(text.getBytes(StandardCharsets.UTF_8));
			// Closing before toByteArray flushes the deflater and writes the gzip trailer; reading
			// bos earlier would return an incomplete stream.
			gzip.close();
		} catch (IOException e) {
			CommonUtil.printELog(GZip.class.getName(), "", e);
			return null;
		}
		return bos.toByteArray();
	}
}
