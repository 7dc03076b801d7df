/*
 * Each subclass supplies one log type's store and read steps. collect hands the work to the
 * background executor, collectSyn stores an entity, and report then decides whether to upload.
 * When it does upload, report serializes every stored log into one JSON array, gzips it, writes a
 * report file and row, clears that type's stored logs and asks Send to transmit. Every subclass
 * runs all of this under one static lock.
 */
package com.fennelin.users.analysis.collect;

import android.content.Context;

import com.fennelin.users.analysis.buildreport.ReportBuilder;
import com.fennelin.users.analysis.common.CommonUtil;
import com.fennelin.users.analysis.common.Excutor;
import com.fennelin.users.analysis.common.GZip;
import com.fennelin.users.analysis.common.Send;
import com.fennelin.users.analysis.entity.LogDataInterFace;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一类日志的采集：存库，达到条数（或强制、或不带新日志时）打包上传
 */
public abstract class LogCollect {
	/**
	 * Static, so a collector of one type blocks collectors of every other type; report takes it
	 * again inside collectSyn, which Java monitors allow on the same thread.
	 */
	private static final Object collectLock = new Object();
	/**
	 * The same tag goes to ReportBuilder, deleteLogDate and sendReport, so the file name, the
	 * cleared rows and the send call all refer to this log type.
	 */
	protected final int type;

	protected LogCollect(int type) {
		this.type = type;
	}

	protected abstract void insert(DatabaseAdapater db, LogDataInterFace entity);

	protected abstract List<? extends LogDataInterFace> getLogs(DatabaseAdapater db);

	public void collect(final Context context, final LogDataInterFace entity, final boolean force) {
		// Returns at once; storing and reporting run later on a pool thread.
		Excutor.submit(new Runnable() {
			@Override
			public void run() {
				collectSyn(context, entity, force);
			}
		});
	}

	/**
	 * Runs on the caller's thread without forcing, so the entity is stored before this returns.
	 */
	public void collectSyn(Context context, LogDataInterFace entity) {
		collectSyn(context, entity, false);
	}

	private void collectSyn(Context context, LogDataInterFace entity, boolean force) {
		synchronized (collectLock) {
			if (entity != null) {
				insert(DatabaseAdapater.getDatabaseAdapater(context), entity);
			}
			// A null entity means there is nothing new to store, and it forces an upload of
			// whatever is already stored, even below the threshold.
			report(context, force || entity == null);
		}
	}

	protected void report(Context context, boolean force) {
		synchronized (collectLock) {
			DatabaseAdapater db = DatabaseAdapater.getDatabaseAdapater(context);
			List<? extends LogDataInterFace> logs = getLogs(db);
			// Example: with the default limit of 1, one stored log is enough; with a limit of 5
			// and 3 stored logs it returns unless forced. A forced empty list goes on and builds a
			// report of [].
			if (logs == null || (!force && logs.size() < CommonUtil.getCountLimited2Report(context))) {
				return;
			}
			try {
				JSONArray array = new JSONArray();
				for (LogDataInterFace log : logs) {
					array.put(new JSONObject(log.getJsonLog(context)));
				}
				byte[] data = GZip.compress(context, array.toString());
				new ReportBuilder(context, type).buildReport(data, type);
				// Clearing this type's rows after building means the next report starts with only
				// newer entries.
				db.deleteLogDate(type);
				Send.getSend().sendReport(context, type);
			} catch (JSONException e) {
				CommonUtil.printELog(this.getClass().getName(), "", e);
			}
		}
	}
}
