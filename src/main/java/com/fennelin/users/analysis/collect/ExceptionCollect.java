/*
 * Connects the shared collect-and-report flow to exception records, storing and reading them
 * through DatabaseAdapater's exception methods.
 */
package com.fennelin.users.analysis.collect;

import com.fennelin.users.analysis.entity.ExceptionEntity;
import com.fennelin.users.analysis.entity.LogDataInterFace;

import java.util.List;

public class ExceptionCollect extends LogCollect {

	public ExceptionCollect(int type) {
		super(type);
	}

	@Override
	protected void insert(DatabaseAdapater db, LogDataInterFace entity) {
		// Only ExceptionEntity is accepted; any other entity fails the cast.
		db.insert((ExceptionEntity) entity);
	}

	@Override
	protected List<ExceptionEntity> getLogs(DatabaseAdapater db) {
		return db.getExceptions();
	}
}
