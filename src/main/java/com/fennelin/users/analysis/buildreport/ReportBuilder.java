/*
 * Turns a compressed payload into a pending upload. The bytes are written to a new file in the
 * app's private files directory, and then a Report row that points at that file and at the upload
 * path is inserted through the shared DatabaseAdapater.
 */
package com.fennelin.users.analysis.buildreport;

import android.content.Context;

import com.fennelin.users.analysis.UID;
import com.fennelin.users.analysis.collect.DatabaseAdapater;
import com.fennelin.users.analysis.common.CommonConfig;
import com.fennelin.users.analysis.common.CommonUtil;
import com.fennelin.users.analysis.entity.Report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把压缩后的日志写成文件，并登记到reports表中等待上传
 */
public class ReportBuilder {
	private Context context;

	public ReportBuilder(Context context, int type) {
		this.context = context;
	}

	/**
	 * Returns false only when the file could not be written, and in that case no row is inserted.
	 */
	public boolean buildReport(byte[] data, int type) {
		File file = buildReportFile(data, type);
		if (file == null) {
			return false;
		}
		Report report = new Report();
		report.setUrl(CommonConfig.UPLOAD_USERINFO_PATH);
		report.setPath(file.getAbsolutePath());
		report.setType(type);
		DatabaseAdapater.getDatabaseAdapater(context).insert(report);
		return true;
	}

	/**
	 * The name joins the type and a random UUID, so type 2 gives user_log_2_ followed by the UUID,
	 * and several reports of one type get separate files.
	 */
	public File buildReportFile(byte[] data, int type) {
		File file = new File(context.getFilesDir(), "user_log_" + type + "_" + UID.getUID());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return file;
		} catch (IOException e) {
			CommonUtil.printELog(ReportBuilder.class.getName(), "", e);
			// Null tells buildReport to skip the database row.
			return null;
		} finally {
			// out is still null when the FileOutputStream constructor itself throws, so there is
			// nothing to close.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					CommonUtil.printELog(ReportBuilder.class.getName(), e.getMessage());
				}
			}
		}
	}
}
