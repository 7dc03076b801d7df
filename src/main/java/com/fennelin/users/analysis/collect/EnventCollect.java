/*
 * Connects the shared collect-and-report flow to event records, storing and reading them through
 * DatabaseAdapater's event methods.
 */
package com.fennelin.users.analysis.collect;

import com.fennelin.users.analysis.entity.EventEntitiy;
import com.fennelin.users.analysis.entity.LogDataInterFace;

import java.util.List;

public class EnventCollect extends LogCollect {

	public EnventCollect(int type) {
		super(type);
	}

	@Override
	protected void insert(DatabaseAdapater db, LogDataInterFace entity) {
		// Only EventEntitiy is accepted; any other entity fails the cast.
		db.insert((EventEntitiy) entity);
	}

	@Override
	protected List<EventEntitiy> getLogs(DatabaseAdapater db) {
		return db.getEnvents();
	}
}
