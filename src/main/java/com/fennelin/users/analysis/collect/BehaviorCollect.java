/*
 * Connects the shared collect-and-report flow to behavior records, storing and reading them
 * through DatabaseAdapater's behavior methods.
 */
package com.fennelin.users.analysis.collect;

import com.fennelin.users.analysis.entity.BehaviorEntitiy;
import com.fennelin.users.analysis.entity.LogDataInterFace;

import java.util.List;

public class BehaviorCollect extends LogCollect {

	public BehaviorCollect(int type) {
		super(type);
	}

	@Override
	protected void insert(DatabaseAdapater db, LogDataInterFace entity) {
		// Only BehaviorEntitiy is accepted; any other entity fails the cast.
		db.insert((BehaviorEntitiy) entity);
	}

	@Override
	protected List<BehaviorEntitiy> getLogs(DatabaseAdapater db) {
		return db.getBehaviors();
	}
}
