/*
 * Connects the shared collect-and-report flow to page-visit records. It stores and reads
 * ActivityEntity rows, and it adds two entry points: one only stores a record, the other runs the
 * upload check on the caller's thread.
 */
package com.fennelin.users.analysis.collect;

import android.content.Context;

import com.fennelin.users.analysis.entity.ActivityEntity;
import com.fennelin.users.analysis.entity.LogDataInterFace;

import java.util.List;

public class ActivityCollect extends LogCollect {

	public ActivityCollect(int type) {
		super(type);
	}

	/**
	 * 在调用线程上上传已存的页面日志
	 */
	public void collect(Context context, boolean force) {
		// Passes the caller's flag straight to report; without force, an upload happens only once
		// the stored count reaches the configured threshold.
		report(context, force);
	}

	/**
	 * 只存库，不上传
	 */
	public void saveLogDataToDb(Context context, ActivityEntity entity) {
		insert(DatabaseAdapater.getDatabaseAdapater(context), entity);
	}

	@Override
	protected void insert(DatabaseAdapater db, LogDataInterFace entity) {
		// Only ActivityEntity is accepted; any other entity fails the cast.
		db.insert((ActivityEntity) entity);
	}

	@Override
	protected List<ActivityEntity> getLogs(DatabaseAdapater db) {
		return db.getActivities();
	}
}
