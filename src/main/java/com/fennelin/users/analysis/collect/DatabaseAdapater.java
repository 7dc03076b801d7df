/*
 * Stores the SDK's collected records (reports, exceptions, activity visits, behaviors, events and
 * share logs) in a local SQLite file and reads them back as entity objects. One static adapter and
 * one static helper are shared, and getDatabaseAdapater hands out the adapter and rebuilds both
 * once close has cleared the helper. Every read and write takes SdkLock.sqliteLock, opens the
 * database from the helper and closes it in a finally block, so each call is a self-contained
 * open, use and close cycle. List reads return null rather than an empty list when a table has no
 * rows. Most queries map cursor columns by position, so they depend on the column order set in
 * onCreate.
 */
package com.fennelin.users.analysis.collect;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennelin.users.analysis.SdkLock;
import com.fennelin.users.analysis.common.CommonUtil;
import com.fennelin.users.analysis.entity.ActivityEntity;
import com.fennelin.users.analysis.entity.BehaviorEntitiy;
import com.fennelin.users.analysis.entity.EventEntitiy;
import com.fennelin.users.analysis.entity.ExceptionEntity;
import com.fennelin.users.analysis.entity.Report;
import com.fennelin.users.analysis.entity.ShareLogEntitiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 整个程序的唯一操作数据库的对象
 */
public class DatabaseAdapater extends DatabaseParameter {
	/**
	 * Shared by every adapter instance. Each constructor call replaces it, and close sets it to
	 * null, which is the condition getDatabaseAdapater checks before rebuilding.
	 */
	private static DatabaseHelper helper = null;
	private static DatabaseAdapater databaseAdapater = null;
	/**
	 * Synchronized on the class, so two threads can't both build an adapter at once. A new adapter
	 * is made when none exists or when helper is null, for instance after close has run; otherwise
	 * the cached one is returned.
	 */
	public static synchronized DatabaseAdapater getDatabaseAdapater(Context context) {
		if (databaseAdapater == null)
			databaseAdapater = new DatabaseAdapater(context);
		else {
			if (helper == null) {
				databaseAdapater = new DatabaseAdapater(context);
			}
		}
		return databaseAdapater;
	}

	/**
	 * Private, so instances come only from getDatabaseAdapater. If building the helper throws, the
	 * error is logged and helper keeps its previous value, so a null helper makes the next
	 * getDatabaseAdapater call try again.
	 */
	private DatabaseAdapater(Context context) {
		try{
			helper = new DatabaseHelper(context);
		} catch (Exception e) {
			CommonUtil.printELog(this.getClass().getName(), e.getMessage());
		}
	}

	/**
	 * Opens the file "u.db" at schema version 3. SQLiteOpenHelper runs onCreate or onUpgrade
	 * lazily, on the first getWritableDatabase or getReadableDatabase call, not in this
	 * constructor.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, "u.db", null, 3);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Tables use IF NOT EXISTS, so running this against an existing file changes nothing.
			// Unlike the others, share keys on a caller-supplied text id rather than an
			// autoincrement integer, so inserting a duplicate id fails; update relies on deleting
			// first.
			String sql;
			// Column order matters: the readers below fetch reports and exceptions by column
			// position, so id must stay first and any new column belongs at the end.
			sql = "create table IF NOT EXISTS reports (id INTEGER PRIMARY KEY AUTOINCREMENT , url text not null, path text, type int not null);";
			db.execSQL(sql);
			sql = "create table IF NOT EXISTS exceptions (id INTEGER PRIMARY KEY AUTOINCREMENT , className text not null, type text not null, message text, stack text, time text);";
			db.execSQL(sql);
			// A fresh install gets up and down here directly, while older files gain them in
			// onUpgrade, so both paths end with the same activities layout.
			db.execSQL("CREATE TABLE IF NOT EXISTS activities (id INTEGER PRIMARY KEY AUTOINCREMENT ,time TEXT,current_activity TEXT,refer_activity TEXT,activity_use_time TEXT, up TEXT, down TEXT)");

			//create behaviors table
			db.execSQL("CREATE TABLE IF NOT EXISTS behaviors (id INTEGER PRIMARY KEY AUTOINCREMENT ,op TEXT, time TEXT,behavior TEXT)");
			//event table
			db.execSQL("CREATE TABLE IF NOT EXISTS eventinfo (id INTEGER PRIMARY KEY AUTOINCREMENT ,event_id TEXT, time TEXT, status TEXT,event_info TEXT)");
			
			//share table
			db.execSQL("CREATE TABLE IF NOT EXISTS share (id text PRIMARY KEY,status TEXT,time TEXT,share_page TEXT,share_sns TEXT,share_title TEXT ,share_content TEXT,share_type TEXT,share_url TEXT,share_src TEXT,extra TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Steps through versions one at a time. A version-1 file gets the two traffic columns
			// inside a transaction, then oldVersion becomes 2 so the next branch runs too. A
			// version-2 file reaches version 3 without running any statement.
			if(oldVersion == 1){
				db.beginTransaction();
				db.execSQL("ALTER TABLE activities ADD COLUMN up TEXT ");
				db.execSQL("ALTER TABLE activities ADD COLUMN down TEXT ");
				// Marking success before endTransaction is what commits both ALTERs; without it,
				// endTransaction rolls them back.
				db.setTransactionSuccessful();
				db.endTransaction();
				oldVersion++;
			}
			
			if(oldVersion == 2){
				oldVersion++;
			}
		}

		@Override
		public synchronized void close() {
			super.close();
		}
	}

	/**
	 * Writes one exception row under the shared lock. A null stack is stored as an empty string,
	 * while a null message or time is bound as SQL NULL. A null className or type breaks the
	 * not-null constraint, which surfaces as an SQLException that is only logged, so the caller
	 * gets no signal that nothing was written.
	 */
	public void insert(final ExceptionEntity entitiy) {
		String sql = "insert into exceptions (className,type,message,stack,time) values(?,?,?,?,?)";
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				Object[] parameterArray = new Object[] { entitiy.getClassName(),
						entitiy.getType(), entitiy.getMessage(),
						(entitiy.getStack() == null) ? ""
								: (entitiy.getStack()), entitiy.getTime() };
				db = helper.getWritableDatabase();
				db.execSQL(sql, parameterArray);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}

	}

	/**
	 * Removes a single report by its autoincrement id through executeSql, which binds the id
	 * instead of splicing it into the SQL text.
	 */
	public void deleteReport(long id) {
		String sql = "delete from reports where id = ?";
		executeSql(sql, new Object[] { id });
	}

	public void deleteReport() {
		String sql = "delete from reports";
		doSql(sql);
	}

	/**
	 * Clears the whole exceptions table with the same statement deleteExceptions runs.
	 */
	public void deleteException(String date) {
		String sql = "delete from exceptions";
		doSql(sql);
	}

	public void deleteExceptions() {
		String sql = "delete from exceptions";
		doSql(sql);
	}

	/**
	 * Deletes only the listed exception rows in one statement. A null or empty list returns before
	 * the database is opened.
	 */
	public void deleteExceptions(List<String> ids) {
		if (ids == null || ids.isEmpty()) {
			return;
		}
		// one placeholder per id
		StringBuilder placeholders = new StringBuilder();
		// Builds one bind placeholder per id. For three ids the loop yields "?,?,?", giving
		// "delete from exceptions where id in (?,?,?)" with the ids bound in list order.
		for (int i = 0; i < ids.size(); i++) {
			placeholders.append(i == 0 ? "?" : ",?");
		}
		String sql = "delete from exceptions where id in (" + placeholders + ")";
		executeSql(sql, ids.toArray());
	}

	/**
	 * Clears a whole table chosen by logType: 3 clears activities, 2 exceptions, 5 behaviors and 6
	 * eventinfo. Any other value, including anything meant for reports or share, leaves the
	 * database untouched.
	 */
	public void deleteLogDate(int logType) {
		String sql;
		switch (logType) {
		case 3:
			sql = "delete from activities";
			doSql(sql);
			break;
		case 2:
			sql = "delete from exceptions";
			doSql(sql);
			break;
		case 5:
			sql = "delete from behaviors";
			doSql(sql);
			break;
		case 6:
			sql = "delete from eventinfo";
			doSql(sql);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the same unfiltered query as getExceptions, so it returns every stored exception.
	 */
	@Deprecated
	public List<ExceptionEntity> getExceptionsByDate(String date) {
		String sql = "select * from exceptions";

		List<ExceptionEntity> exceptions = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, null);
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}

				c.moveToFirst();
				exceptions = new ArrayList<ExceptionEntity>();
				ExceptionEntity entity;
				do {
					int i = 0;
					entity = new ExceptionEntity();
					entity.setEid(c.getLong(i++));
					entity.setClassName(c.getString(i++));
					entity.setType(c.getString(i++));
					entity.setMessage(c.getString(i++));
					entity.setStack(c.getString(i++));
					entity.setTime(c.getString(i++));
					exceptions.add(entity);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return exceptions;
	}

	/**
	 * Reads every exception row into entities. Returns null when the cursor is null, when the
	 * table is empty, or when reading fails before the list exists. A failure partway through the
	 * loop returns the rows read so far.
	 */
	public List<ExceptionEntity> getExceptions() {
		String sql = "select * from exceptions";
		List<ExceptionEntity> exceptions = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, null);
				// The early return still passes through finally, which closes the database.
				if (c == null) {
					return null;
				}
				// An empty table yields null, not an empty list, so callers must null-check before
				// iterating.
				if (c.getCount() == 0) {
					c.close();
					return null;
				}

				// moveToFirst positions the cursor on the first row. The do-while then reads that
				// row and keeps going until moveToNext reports there are no more.
				c.moveToFirst();
				exceptions = new ArrayList<ExceptionEntity>();
				ExceptionEntity entity;
				do {
					// Columns are read by position in the exceptions layout: id, className, type,
					// message, stack, time.
					int i = 0;
					entity = new ExceptionEntity();
					entity.setEid(c.getLong(i++));
					entity.setClassName(c.getString(i++));
					entity.setType(c.getString(i++));
					entity.setMessage(c.getString(i++));
					entity.setStack(c.getString(i++));
					entity.setTime(c.getString(i++));
					exceptions.add(entity);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return exceptions;
	}

	/**
	 * Runs a statement with no bind arguments under the lock. Any exception from execSQL is
	 * logged. The database is opened before the try, so a failure to open reaches the caller.
	 */
	public void doSql(String sql) {
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
	}

	/**
	 * Shared path for parameterised writes such as deleteReport, updateActivity and
	 * deleteShareLog. Only SQLException is caught; other runtime exceptions reach the caller after
	 * finally has closed the database.
	 */
	public void executeSql(String sql, Object[] bindArgs) {
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				db.execSQL(sql, bindArgs);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}

		}
	}

	/**
	 * Stores a report's url, path and type. A null url breaks the not-null constraint and is only
	 * logged.
	 */
	public void insert(final Report report) {
		String sql = "INSERT INTO reports (url,path,type) VALUES(?,?,?)";
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				Object[] parameterArray = new Object[] { report.getUrl(),
						report.getPath(), report.getType() };
				db = helper.getWritableDatabase();
				db.execSQL(sql, parameterArray);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
	}

	/**
	 * Returns every report, reading columns by position as id, url, path and type; null when there
	 * are none.
	 */
	public List<Report> getReportList() {
		String sql = "select * from reports";
		List<Report> reports = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				Cursor c = db.rawQuery(sql, null);
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}

				c.moveToFirst();
				reports = new ArrayList<Report>();
				Report report;
				do {
					int i = 0;
					report = new Report();
					report.setId(c.getLong(i++));
					report.setUrl(c.getString(i++));
					report.setPath(c.getString(i++));
					report.setType(c.getInt(i++));
					reports.add(report);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return reports;
	}

	/**
	 * type is bound as a string. Because the column has integer affinity, SQLite converts numeric
	 * text such as "2" before comparing, so it matches rows stored with type 2.
	 */
	public List<Report> getReportList(final String type) {
		String sql = "select * from reports where type = ?";
		List<Report> reports = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, new String[] { type });
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}

				c.moveToFirst();
				reports = new ArrayList<Report>();
				Report report;
				do {
					int i = 0;
					report = new Report();
					report.setId(c.getLong(i++));
					report.setUrl(c.getString(i++));
					report.setPath(c.getString(i++));
					report.setType(c.getInt(i++));
					reports.add(report);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return reports;
	}

	/**
	 * Inserts one activity visit. The up and down traffic values are bound as they are and land in
	 * TEXT columns, which getActivities parses back to long.
	 */
	public void insert(final ActivityEntity entitiy) {
		String sql = "insert into activities (time,current_activity,refer_activity,activity_use_time,up,down) values(?,?,?,?,?,?)";
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				Object[] parameterArray = new Object[] { entitiy.getTime(),
						entitiy.getCurrent_activity(),
						entitiy.getRefer_activity(), entitiy.getUse_time(), entitiy.upTraffic, entitiy.downTraffic };
				db = helper.getWritableDatabase();
				db.execSQL(sql, parameterArray);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}

	}

	/**
	 * Overwrites the use time and both traffic counters of the row whose id the entity carries,
	 * leaving time and the activity names as first inserted.
	 */
	public void updateActivity(ActivityEntity a) {
		String sql = "update activities set activity_use_time= ? , up = ? , down = ? where id= ?";
		executeSql(sql, new Object[] { a.getUse_time(), a.upTraffic, a.downTraffic, a.getId() });
	}

	/**
	 * Inserts one event row. The id column autoincrements and is read back into _id by getEnvents.
	 */
	public void insert(final EventEntitiy entitiy) {
		String sql = "INSERT INTO eventinfo (event_id,time,status,event_info) VALUES(?,?,?,?)";
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				Object[] parameterArray = new Object[] { entitiy.getEvent_id(),
						entitiy.getTime(), entitiy.getStatus(),
						entitiy.getEvent_info() };
				db = helper.getWritableDatabase();
				db.execSQL(sql, parameterArray);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}

		}
	}

	/**
	 * Returns all events, reading columns by position as id, event_id, time, status and
	 * event_info; null when the table is empty.
	 */
	public List<EventEntitiy> getEnvents() {
		String sql = "select * from eventinfo";

		List<EventEntitiy> events = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, null);
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}
	
				c.moveToFirst();
				events = new ArrayList<EventEntitiy>();
				EventEntitiy entity;
				do {
					int i = 0;
					entity = new EventEntitiy();
					entity.set_id(c.getLong(i++));
					entity.setEvent_id(c.getString(i++));
					entity.setTime(c.getString(i++));
					entity.setStatus(c.getString(i++));
					entity.setEvent_info(c.getString(i++));
					events.add(entity);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return events;
	}

	public void deleteEvents() {
		String sql = "delete from eventinfo";
		doSql(sql);
	}

	/**
	 * Unlike the other readers, this one logs why it returns null: an error log when the cursor is
	 * null and a debug log when there are no rows.
	 */
	public List<ActivityEntity> getActivities() {
		String sql = "select * from activities";

		List<ActivityEntity> activities = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, null);
				if (c == null) {
					CommonUtil.printELog("fennelin_sdk", "getActivities return null Cursor==null");
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					CommonUtil.printDLog("fennelin_sdk", "getActivities return null c.getCount()==0");
					return null;
				}
	
				c.moveToFirst();
				activities = new ArrayList<ActivityEntity>();
				ActivityEntity entity;
				do {
					int i = 0;
					entity = new ActivityEntity();
					entity.setId(c.getLong(i++));
					entity.setTime(c.getString(i++));
					entity.setCurrent_activity(c.getString(i++));
					entity.setRefer_activity(c.getString(i++));
					entity.setUse_time(c.getString(i++));
					// Each traffic column is parsed separately, so a bad value in one loses
					// neither the other nor the row. The index still advances, because
					// c.getString(i++) runs before parsing. For an up value of "12a", Long.valueOf
					// throws, upTraffic keeps its prior value, and down is still read from the
					// next column.
					try {
						String up = c.getString(i++);
						// Null, as in rows that predate the added column, or empty text counts as
						// 0.
						if (up == null || "".equals(up)) {
							up = "0";
						}
						entity.upTraffic = Long.valueOf(up);
					} catch (NumberFormatException e) {
						CommonUtil.printELog(this.getClass().getName(),e.getMessage());
					}
					try {
						String down = c.getString(i++);
						if (down == null || "".equals(down)) {
							down = "0";
						}
						entity.downTraffic = Long.valueOf(down);
					} catch (NumberFormatException e) {
						CommonUtil.printELog(this.getClass().getName(),e.getMessage());
					}
					activities.add(entity);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return activities;
	}

	public void deleteActivities() {
		String sql = "delete from activities";
		doSql(sql);
	}

	/**
	 * The stored op gets a first-run flag and a dash in front: on first run, op "open" becomes
	 * "1-open", otherwise "0-open". The time column receives the current wall-clock milliseconds
	 * at insert.
	 */
	public void insert(final BehaviorEntitiy behavior) {
		String sql = "INSERT INTO behaviors (op,behavior,time) VALUES(?,?,?)";
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				Object[] parameterArray = new Object[] {
						((behavior.isFirsRun()?1:0)+"-"+behavior.getOp()), behavior.getBehavior(),String.valueOf(System.currentTimeMillis())};
				db.execSQL(sql, parameterArray);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
	}

	public List<BehaviorEntitiy> getBehaviors() {
		String sql = "select * from behaviors";
		
		List<BehaviorEntitiy> behaviors = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, null);
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}
	
				c.moveToFirst();
				behaviors = new ArrayList<BehaviorEntitiy>();
				BehaviorEntitiy entity;
				do {
					entity = new BehaviorEntitiy();
					// id is taken by position and the rest by name, so the op read back still
					// carries the "1-" or "0-" prefix added on insert.
					entity.setId(c.getLong(0));
					entity.setOp(c.getString(c.getColumnIndex("op")));
					entity.setTime(c.getString(c.getColumnIndex("time")));
					entity.setBehavior(c.getString(c.getColumnIndex("behavior")));
					behaviors.add(entity);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return behaviors;
	}

	public void deleteBehavior() {
		String sql = "delete from behaviors";
		doSql(sql);
	}
	
	/**
	 * id is the primary key, so inserting an id that is already present raises a constraint
	 * SQLException. That exception is logged and the existing row stays; update is the way to
	 * replace a row.
	 */
	public void insert(ShareLogEntitiy log){
		String sql = "INSERT INTO share (id,status,time,share_page,share_sns,share_title,share_content,share_type,share_url,share_src,extra) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				Object[] parameterArray = new Object[] {
						log.getId(), log.getStatus(), log.getTime(),
						log.getShare_page(), log.getShare_sns(), log.getShare_title(),
						log.getShare_content(), log.getShare_type(), log.getShare_url(),
						log.getShare_src(), log.getExtra()
				};
				db = helper.getWritableDatabase();
				db.execSQL(sql, parameterArray);
			} catch (SQLException e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
	}
	
	/**
	 * Looks up one share log by its text id, reading columns by name. Returns null when no row
	 * matches or when reading fails before the entity is built.
	 */
	public ShareLogEntitiy getShareLogEntitiy(String id){
		String sql = "select * from share where id = ?";
		
		ShareLogEntitiy entitiy = null;
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, new String[] { id });
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}
				c.moveToFirst();
				entitiy = new ShareLogEntitiy();
				entitiy.setId(c.getString(c.getColumnIndex("id")));
				entitiy.setStatus(c.getString(c.getColumnIndex("status")));
				entitiy.setExtra(c.getString(c.getColumnIndex("extra")));
				entitiy.setShare_content(c.getString(c.getColumnIndex("share_content")));
				entitiy.setShare_page(c.getString(c.getColumnIndex("share_page")));
				entitiy.setShare_sns(c.getString(c.getColumnIndex("share_sns")));
				entitiy.setShare_src(c.getString(c.getColumnIndex("share_src")));
				entitiy.setShare_title(c.getString(c.getColumnIndex("share_title")));
				entitiy.setShare_type(c.getString(c.getColumnIndex("share_type")));
				entitiy.setShare_url(c.getString(c.getColumnIndex("share_url")));
				entitiy.setTime(c.getString(c.getColumnIndex("time")));
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return entitiy;
	}
	
	/**
	 * Starts with an empty list, yet a null cursor or an empty table still returns null. An
	 * exception after the count check returns whatever rows were added before it.
	 */
	public List<ShareLogEntitiy> getShareLogEntities(){
		String sql = "select * from share";
		List<ShareLogEntitiy> shares = new ArrayList<ShareLogEntitiy>();
		synchronized (SdkLock.sqliteLock) {
			SQLiteDatabase db = null;
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery(sql, null);
				if (c == null) {
					return null;
				}
				if (c.getCount() == 0) {
					c.close();
					return null;
				}
				c.moveToFirst();
				do {
					ShareLogEntitiy entitiy = new ShareLogEntitiy();
					entitiy.setId(c.getString(c.getColumnIndex("id")));
					entitiy.setStatus(c.getString(c.getColumnIndex("status")));
					entitiy.setExtra(c.getString(c.getColumnIndex("extra")));
					entitiy.setShare_content(c.getString(c.getColumnIndex("share_content")));
					entitiy.setShare_page(c.getString(c.getColumnIndex("share_page")));
					entitiy.setShare_sns(c.getString(c.getColumnIndex("share_sns")));
					entitiy.setShare_src(c.getString(c.getColumnIndex("share_src")));
					entitiy.setShare_title(c.getString(c.getColumnIndex("share_title")));
					entitiy.setShare_type(c.getString(c.getColumnIndex("share_type")));
					entitiy.setShare_url(c.getString(c.getColumnIndex("share_url")));
					entitiy.setTime(c.getString(c.getColumnIndex("time")));
					shares.add(entitiy);
				} while (c.moveToNext());
				c.close();
			} catch (Exception e) {
				CommonUtil.printELog(this.getClass().getName(), e.getMessage());
			}finally{
				if(db != null)
					db.close();
			}
		}
		return shares;
	}
	
	/**
	 * Deletes by the same text key that insert and update use.
	 */
	public void deleteShareLog(String id){
		String sql = "delete from share where id = ?";
		executeSql(sql, new Object[]{id});
	}
	
	/**
	 * Replaces a share log by deleting and then inserting. Holding sqliteLock across both steps
	 * keeps other locked calls out of the gap between them. Java monitors are reentrant, so the
	 * nested executeSql and insert take the same lock again without blocking. Each step opens and
	 * closes its own database, and they run as separate statements, not one transaction.
	 */
	public void update(ShareLogEntitiy shareLog){
		synchronized (SdkLock.sqliteLock) {
			deleteShareLog(shareLog.getId());
			insert(shareLog);
		}
	}

	/**
	 * Closes the helper and clears both statics inside the lock, so no locked call is using the
	 * helper meanwhile. The next getDatabaseAdapater call then builds a fresh adapter and helper.
	 */
	public void close() {
		synchronized (SdkLock.sqliteLock) {
			if (helper != null) {
				helper.close();
				helper = null;
			}
			if (databaseAdapater != null) {
				databaseAdapater = null;
			}
		}
	}
}
