/*
 * Records app usage analytics on Android and passes it to collectors for storage and upload. The
 * data covers page views with session timing and traffic counters, custom events, user behaviors,
 * exceptions and device information. An Activity calls onResume and onPause, which hand their work
 * to Excutor; most queued tasks synchronize on the shared lock and read or write the static
 * session fields. onPause saves a session snapshot to the "common_prefs" preferences, and the next
 * onResume reads it to decide whether to start a new session id. The location helpers run one-shot
 * Baidu LocationClient requests whose results go to MyLocationListenner.
 */
package com.fennelin.users.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fennelin.users.analysis.buildreport.ReportBuilder;
import com.fennelin.users.analysis.collect.ActivityCollect;
import com.fennelin.users.analysis.collect.BehaviorCollect;
import com.fennelin.users.analysis.collect.DatabaseAdapater;
import com.fennelin.users.analysis.collect.EnventCollect;
import com.fennelin.users.analysis.collect.ExceptionCollect;
import com.fennelin.users.analysis.common.CommonConfig;
import com.fennelin.users.analysis.common.CommonUtil;
import com.fennelin.users.analysis.common.Excutor;
import com.fennelin.users.analysis.common.GZip;
import com.fennelin.users.analysis.common.LogUtils;
import com.fennelin.users.analysis.common.OpenUDID;
import com.fennelin.users.analysis.common.Scaner;
import com.fennelin.users.analysis.common.Send;
import com.fennelin.users.analysis.common.TrafficMonitoring;
import com.fennelin.users.analysis.entity.ActivityEntity;
import com.fennelin.users.analysis.entity.BehaviorEntitiy;
import com.fennelin.users.analysis.entity.EventEntitiy;
import com.fennelin.users.analysis.exception.GlobalHandler;
import com.fennelin.users.analysis.listener.MyLocationListenner;
import com.fennelin.users.analysis.listener.OnLocationReceivedListener;
import com.fennelin.users.analysis.mobilephoneInfo.MobilePhoneInfo;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据分析上传接口
 *
 */
public class DataCollect {
	/**
	 * Prefix for error and debug tags written through CommonUtil.
	 */
	private static final String LOG_TAG = DataCollect.class.getName();

	// 一次session的开始
	private static long beginTime = 0L;
	/**
	 * Formatted time from CommonUtil.getTime; it is set at resume, and end_millis is set at pause.
	 */
	private static String start_millis = null;
	/**
	 * Epoch milliseconds at the end of the last resume; saveOnPauseInfoToPreferences subtracts it
	 * from end to get duration.
	 */
	private static long start = 0L;
	private static String end_millis = null;
	private static long end = 0L;
	/**
	 * String form of end - start; for example, start 1000 and end 4500 give "3500".
	 */
	private static String duration = null;

	/**
	 * Null until the first resume or getSessionId call, and replaced whenever
	 * saveActivityLogInfOnResume finds a timeout; the value is the UDID followed by the time in
	 * milliseconds.
	 */
	private static String session_id = null;
	/**
	 * Activity name captured on resume and saved in the snapshot under "activities", where
	 * isSessionTimeout compares against it.
	 */
	private static String activities = null;

	/**
	 * Set to the current activity name on pause, so the next resume records it as the referrer
	 * page.
	 */
	private static String preActivity = null;

	/**
	 * This listener and mLocationClient are assigned only by initBaiduMap; requestBdLocation()
	 * without arguments relies on them.
	 */
	private static MyLocationListenner myListener = null;
	private static LocationClient mLocationClient = null;
	/**
	 * 用于回传定位的地址信息
	 */
	private static OnLocationReceivedListener locationReceivedListener = null;

	/**
	 * True after trySubmitMobileInfo found no saved city; isNeedSubmitModileInfo exposes it.
	 */
	private static boolean needSubmitModileInfo = false;

	/**
	 * The queued event, mobile-info, pause, resume and start-upload tasks all hold this monitor,
	 * so no two of them read or write the static session fields at the same time.
	 */
	private static Object lock=new Object();

	/**
	 * The class is used only through its static methods.
	 */
	private DataCollect() {
	}

	/**
	 * 旧的接口，已经废弃，统一由onResume方法代替，兼容老用户嵌入库
	 * @param context
	 */
	@Deprecated
	public static void onStart(Context context) {

	}

	/**
	 * 开发模式配置
	 *
	 * @param open true 打开, false 关闭
	 */
	public static void setDebugMode(boolean open) {
		// Stored in the static CommonConfig field, so it affects every caller in the process.
		CommonConfig.DebugMode = open;
	}

	/**
	 * 配置当前应用多少条log记录上传一次
	 *
	 * @param context
	 * @param num
	 */
	public static void setLogNumToUpload(Context context, int num) {
		// The count is handed to CommonUtil together with the context; nothing is kept in this
		// class.
		CommonUtil.SetCountLimited2Report(context, num);
	}

	/**
	 * 由基础数据平台采集程序错误日志.
	 * 注意:如果需要主动向基础数据平台发送异常日志，请使用onError(Context, Class, Exception)接口
	 * @param context :上下文
	 */
	public static void onError(Context context) {
		// Each call installs a GlobalHandler as the process-wide default, replacing whatever
		// default handler was set before.
		GlobalHandler handler = GlobalHandler.getInstance(context);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/**
	 * 发送自定义异常日志
	 * @param context:上下文
	 * @param e        :被捕获的异常信息
	 */
	public static void onError(final Context context, final Class<?> cls, final Exception e) {
        // The exception becomes an entity through LogUtils and is collected on Excutor, so the
        // caller returns at once; cls is not read.
        Runnable postErrorInfoRunnable = new Runnable() {
            @Override
            public void run() {
                new ExceptionCollect(2).collect(context, LogUtils.getExceptionEntity(e), false);
            }
        };
        Excutor.submit(postErrorInfoRunnable);
	}

	/**
	 * 上传自定义事件，即用户行为日志，以字符串方式上传
	 * @param context:上下文
	 * @param event_id :时间标识
	 * @param status   :事件状态
	 */
	public static void onEvent(final Context context, final String event_id, final String status) {
		// Delegates with null attributes, which leaves event_info as "". The catch covers only
		// submission, because the real work runs later on the executor.
		try {
			onEvent(context, event_id, status, null);
		} catch (Exception e) {
			CommonUtil.printELog(LOG_TAG + "-submitUserBehavior", "", e);
		}
	}

	/**
	 * 上传自定义事件，即用户行为日志，以键值对方式上传
	 * @param context:上下文
	 * @param event_id :时间标识
	 * @param status   :事件状态
	 * @param event_paralist :事件属性，键值对的形式
	 */
	public static void onEvent(final Context context, final String event_id, final String status, final Map<String, String> event_paralist) {
		Excutor.submit(new Runnable() {
			@Override
			public void run() {
                synchronized (lock) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        String event_info = "";
                        // A null or empty map leaves event_info as ""; otherwise the map is
                        // serialized, so {k=v} becomes {"k":"v"}.
                        if (event_paralist != null && event_paralist.size() > 0) {
                            JSONObject json = new JSONObject(event_paralist);
                            event_info = json.toString();
                        }
                        EventEntitiy event = new EventEntitiy();
                        event.setEvent_id(event_id);
                        event.setStatus(status);
                        // Event time is epoch milliseconds written as a string.
                        event.setTime(String.valueOf(System.currentTimeMillis()));
                        event.setEvent_info(event_info);
                        new EnventCollect(6).collect(context, event, false);
                    } catch (Exception e) {
                        CommonUtil.printELog(this.getClass().getName(), e.getMessage());
                    }
                }
			}
		});
	}

	/**
	 * Each collector is called with a null entity, unlike the recording methods, which pass a new
	 * one.
	 */
	public static void uploadAllLogsOnStart(final Context context){
        Excutor.submit(new Runnable() {
			@Override
			public void run() {
                synchronized (lock) {
                    // Each kind of pending log is queued as its own upload task on the executor;
                    // the lock orders only the queuing.
                    new EnventCollect(6).collect(context, null, false);
                    new ExceptionCollect(2).collect(context, null, false);
                    new ActivityCollect(3).collect(context, null, false);
                    new BehaviorCollect(5).collect(context, null, false);
                }
            }
        });
    }

    /**
     * Uses collectSyn on the caller's thread without taking the lock, so the call returns only
     * after all four collectors have finished.
     */
    public static void uploadAllLogsOnQuit(Context context) {
        new EnventCollect(6).collectSyn(context, null);
        new ExceptionCollect(2).collectSyn(context, null);
        new ActivityCollect(3).collectSyn(context, null);
        new BehaviorCollect(5).collectSyn(context, null);
	}

	/**
	 * 上传用户的手机信息
	 * @param context：上下文
	 */
    private static void submitMobileInfo(final Context context) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // The real-time channel id and the app version are compared with their
                        // stored values; for example, stored "a" against current "b" sets bCpid.
                        String rt_cpid = CommonUtil.getChannelIdRealTime(context);
                        boolean bCpid = false;
                        boolean bVersion = false;

                        String preCpid = CommonUtil.getPreChannelId(context);
                        if (preCpid.equals(rt_cpid)) {
                            bCpid = false;
                        } else {
                            bCpid = true;
                        }

                        String preVersion = CommonUtil.getPreVersion(context);
                        if (preVersion.equals(CommonUtil.getVersion(context))) {
                            bVersion = false;
                        } else {
                            bVersion = true;
                        }

                        // 未上传过，或渠道id、版本发生改变时上传
                        if (!CommonUtil.getMInfoFlag(context) || bCpid || bVersion) {
                            CommonUtil.printDLog("fennelin_sdk", "重新上传MobileInfo");
                            OpenUDID.syncContext(context.getApplicationContext());

                            if (bCpid) {
                                CommonUtil.printDLog("fennelin_sdk", "渠道id发生改变：");
                                // The old stored channel id is copied to "last" before the "pre"
                                // value is overwritten, so both the old and new ids are kept.
                                CommonUtil.setLastChannelId(context, CommonUtil.getPreChannelId(context));
                                CommonUtil.setPreChannelId(context, rt_cpid);
                                CommonUtil.setChannelId(context, rt_cpid);
                            }

                            if (bVersion) {
                                CommonUtil.printDLog("fennelin_sdk", "版本发生改变：");
                                // Saving the current version makes the next call compare against
                                // it, so the info is not sent again unless something changes.
                                CommonUtil.savePreVersion(context, CommonUtil.getVersion(context));
                            }

                            MobilePhoneInfo mobile = new MobilePhoneInfo(context);
                            JSONObject mobileInfo = mobile.encapsulationInfo();
                            ReportBuilder reportBuilder = new ReportBuilder(context, 0);
                            String info = mobileInfo.toString();
                            CommonUtil.printDLog("fennelin_sdk", "提交mobileInfo ---> " + info);
                            // The JSON is gzipped and built into report type 0; it is sent and the
                            // flag is set only when buildReport succeeds, so a failed build leaves
                            // the flag unset and a later call tries again.
                            byte[] compressed = GZip.compress(context, info);
                            boolean buildReport = reportBuilder.buildReport(compressed, 0);
                            if (buildReport) {
                                Send.getSend().sendReport(context, 0);
                                CommonUtil.setMInfoFlag(context, true);
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while reading, compressing or sending is logged, and the
                        // uploaded flag stays as it was.
                        CommonUtil.printELog(LOG_TAG + "-submitMobileInfo", "", e);
                    }
                }
            }
        };

        Excutor.submit(runnable);
    }

    /**
     * True only when MobilePhoneInfo.getFirst returns 1.
     */
    public static boolean isFirstRun(Context context) {
        int flg = MobilePhoneInfo.getFirst(context);
        return flg == 1;
    }

    /**
	 * 记录用户行为日志
	 * @param context：上下文
	 * @param userBehavior：用户行为
	 */
	public static void submitUserBehavior(Context context, String beha_id, String userBehavior) {
        try {
            // Queued on the executor by LogCollect.collect, like the other collectors.
            new BehaviorCollect(5).collect(context, new BehaviorEntitiy(beha_id, String.valueOf(System.currentTimeMillis()), userBehavior).setFirsRun(false), false);
        } catch (Exception e) {
            CommonUtil.printELog(LOG_TAG, e.getMessage());
        }
	}

    /**
     * Wraps the map as {"data":1,"values":{...}}; for example, {a=b} gives
     * {"data":1,"values":{"a":"b"}}. Only JSONException is caught, so other runtime exceptions
     * reach the caller.
     */
    public static void submitUserBehaviors(Context context, String beha_id, Map<String, String> userBehavior) {
        try {
            JSONObject json = new JSONObject();
            json.put("data", 1);
            json.put("values", new JSONObject(userBehavior));
            new BehaviorCollect(5).collect(context, new BehaviorEntitiy(beha_id, String.valueOf(System.currentTimeMillis()), json.toString()).setFirsRun(false), false);
        } catch (JSONException e) {
            CommonUtil.printELog(LOG_TAG + "-submitUserBehaviorStart", "", e);
        }
    }

    /**
	 * 设置一次会话持续的时间，可通过此接口修改一次session的有效期
	 *
	 * @param millisecond
	 */
	public static void setSessionContinueMillis(long millisecond) {
		// A process-wide value that isSessionTimeout compares against the gap since the last
		// pause.
		CommonConfig.SESSION_CONTINUE_MILLIS = millisecond;
	}

	/**
	 * 尝试读取之前保存的城市信息，
	 * 若读取到信息，则提交手机信息至服务器
	 * 否则，标记为需要提交手机信息
	 * @param context:上下文
	 */
	public static void trySubmitMobileInfo(Context context) {
		// The city is read from stored data, not requested here; an empty or null result postpones
		// the upload by setting the flag.
		String city = CommonUtil.getCityInfo(context);
		if (!TextUtils.isEmpty(city)) {
			CommonUtil.printDLog("fennelin_sdk", "  --> submit city #" + city);
			submitMobileInfo(context);
			needSubmitModileInfo = false;
		} else {
			CommonUtil.printDLog("fennelin_sdk", "  --> setCity");
			needSubmitModileInfo = true;
		}
	}

	/**
	 * Skips the city check and leaves needSubmitModileInfo unchanged.
	 */
	public static void trySubmitMobileInfoForce(Context context) {
		submitMobileInfo(context);
	}

	/**
	 * 应由Activity的onPause()方法调用.
	 */
	public static void onPause(final Context context) {
		// 关于计时：设计Activity里面直接跳转另一个Activity的情况, 此时Session仍然是不断的
		// 最后一个Activity关闭，会话在程序后台存活一段时间后结束
		final long sesionTime = System.currentTimeMillis() - beginTime;
		CommonUtil.printDLog("fennelin_sdk_sesionTime",""+sesionTime);
		// sesionTime is captured on the caller's thread before queuing, so executor delay is not
		// counted; resume at 10,000 and pause at 13,500 gives 3,500. Without an earlier onResume,
		// beginTime is 0 and the value is the full epoch time.
		Runnable postOnPauseinfoRunnable = new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					// The row update reads the traffic baselines and use time from the last
					// resume, and only then does the snapshot move preActivity and end forward.
					updateActivityLogInfOnPause(context, sesionTime);
					saveOnPauseInfoToPreferences(context);
				}
			}
		};
		Excutor.submit(postOnPauseinfoRunnable);
	}

    /**
     * 更新页面关闭时日志数据
     * @param context:上下文
     * @param sesionTime:时间
     */
    private static void updateActivityLogInfOnPause(Context context, long sesionTime) {
        // A zero or negative duration leaves the stored row untouched.
        if (sesionTime > 0) {
            List<ActivityEntity> alist = DatabaseAdapater.getDatabaseAdapater(context).getActivities();
            if (alist != null && alist.size() > 0) {
                // The last activity in the list is treated as the page being paused.
                ActivityEntity a = alist.get(alist.size() - 1);
                long useTime = 0;
                String useTimeStr = a.getUse_time();
                if (useTimeStr != null && !"".equals(useTimeStr)) {
                    useTime = Long.parseLong(useTimeStr);
                }
                // Adds this visit to the stored time; for example, "2000" plus 3500 gives "5500".
                a.setUse_time(String.valueOf(useTime + sesionTime));
                // upTraffic held the cumulative counter taken at resume, so the difference is the
                // traffic for this visit; 50,000 at resume and 62,000 now gives 12,000.
                a.upTraffic = TrafficMonitoring.monitoringEachApplicationSend(Process.myUid()) - a.upTraffic;
                a.downTraffic = TrafficMonitoring.monitoringEachApplicationReceive(Process.myUid()) - a.downTraffic;
                DatabaseAdapater.getDatabaseAdapater(context).updateActivity(a);
                new ActivityCollect(3).collect(context, false);
            }
        }
    }

    /**
     * 暂存页面关闭时日志数据
     * @param context:上下文
     */
    private static void saveOnPauseInfoToPreferences(Context context) {
        // end and duration are set here, so they are up to date in the snapshot built just below.
        preActivity = CommonUtil.getActivityName(context);
        end_millis = CommonUtil.getTime();
        end = System.currentTimeMillis();
        duration = end - start + "";
        JSONObject info = getJSONObject(context);
        CommonUtil.printDLog(LOG_TAG + "-saveOnPauseInfoToPreferences", info + "");
        // The snapshot is committed synchronously while holding SdkLock.sharedPreferencesLock;
        // isSessionTimeout reads the same key on the next resume.
        SharedPreferences prefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        synchronized (SdkLock.sharedPreferencesLock) {
            prefs.edit().putString("fennelin_agent_activity", info.toString()).commit();
        }
    }

	/**
	 * 应由Activity的onResume()方法调用
	 * @param context:上下文
	 */
	public static void onResume(final Context context) {
		// 由于Activity调用另外的Activity时onStop()在调用另一个的onResume()之后，此处只能笼统的记录Session开始时间
		beginTime = System.currentTimeMillis();
		// beginTime is set on the caller's thread before the task is queued, so onPause measures
		// from the real resume moment.
		Runnable postOnResumeinfoRunnable = new Runnable() {
			@Override
			public void run() {
				synchronized (lock){
				// 记录到页面日志中
                saveActivityLogInfOnResume(context);
                Scaner.scan(context);
				}
			}
		};
		Excutor.submit(postOnResumeinfoRunnable);
	}

    /**
     * 保存页面相关日志数据
     * @param context:上下文
     */
    private static void saveActivityLogInfOnResume(Context context) {
        // The first debug log below shows the previous and current names before the entity is
        // filled.
        activities = CommonUtil.getActivityName(context);
        CommonUtil.printDLog(LOG_TAG + "-saveActivityLogInfOnResume", preActivity + ":" + activities);
        boolean isFirst = false;
        ActivityEntity a = new ActivityEntity();
        a.setTime(String.valueOf(System.currentTimeMillis()));
        CommonUtil.printDLog(LOG_TAG + "-saveActivityLogInfOnResume", preActivity + ":" + activities);
        a.setRefer_activity(preActivity == null ? "" : preActivity);
        a.setCurrent_activity(activities == null ? "" : activities);
        CommonUtil.printDLog("fennelin_sdk", a.getRefer_activity() + " ---> " + a.getCurrent_activity());
        // These are the cumulative send and receive counters for this uid, stored as a baseline
        // that onPause subtracts from.
        a.upTraffic = TrafficMonitoring.monitoringEachApplicationSend(Process.myUid());
        a.downTraffic = TrafficMonitoring.monitoringEachApplicationReceive(Process.myUid());
        // A new session starts when there is none yet or when the saved snapshot has timed out.
        // isFirst stays true even if generateSeesion throws, in which case the old id is kept.
        if (session_id == null || isSessionTimeout(context, activities)) {
            isFirst = true;
            try {
                session_id = generateSeesion(context);
            } catch (ParseException e) {
                CommonUtil.printELog(LOG_TAG, e.getMessage());
            }
        }
        ActivityCollect ac = new ActivityCollect(3);
        if (isFirst) {
            // For a new session, ActivityCollect.collect runs with true before the new page row is
            // saved.
            ac.collect(context, isFirst);
        }
        //单条插入数据
        ac.saveLogDataToDb(context, a);
        // preActivity only advances here when it is already set and its name lacks "fennelin". On the
        // first resume it stays null, and the referrer stays "" until onPause sets it.
        if (preActivity != null && !preActivity.contains("fennelin")) {
            preActivity = activities;
        }
        // These are set last, so the duration computed on pause covers the time after the row was
        // saved.
        start_millis = CommonUtil.getTime();
        start = System.currentTimeMillis();
    }

	/**
	 * Times out only when the saved snapshot names the same activity and the gap since its end
	 * exceeds SESSION_CONTINUE_MILLIS; with a limit of 30,000, end 100,000 and now 140,000, the
	 * gap 40,000 gives true. Missing prefs, bad JSON or a different activity give false.
	 */
	public static boolean isSessionTimeout(Context context, String currActivity) {
		boolean isSessionTimeout = false;
		SharedPreferences prefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
		String json = prefs.getString("fennelin_agent_activity", "");
		if (!"".equals(json)) {
			try {
				JSONObject j = new JSONObject(json);
				if (currActivity != null && currActivity.equals(j.optString("activities"))) {
					long now = System.currentTimeMillis();
					long end = j.optLong("end");
					if ((now - end) > CommonConfig.SESSION_CONTINUE_MILLIS) {
						isSessionTimeout = true;
					}
				}
			} catch (JSONException e) {
				CommonUtil.printELog(LOG_TAG + "-isSessionTimeout", "", e);
			}
		}
		return isSessionTimeout;
	}

	/**
	 * The corp UDID for "com.fennelin" is followed by the current milliseconds; for example, UDID
	 * "X" at 1234 gives "X1234".
	 */
	private static String generateSeesion(Context context) throws ParseException {
		OpenUDID.syncContext(context);
		String uuid = OpenUDID.getCorpUDID("com.fennelin");
		return uuid + System.currentTimeMillis();
	}

	/**
	 * Builds the pause snapshot from six static fields; with org.json, a key whose value is null
	 * is left out.
	 */
	private static JSONObject getJSONObject(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("session_id", session_id);
			info.put("start_millis", start_millis);
			info.put("end_millis", end_millis);
			info.put("duration", duration);
			info.put("end", end);
			info.put("activities", activities);
		} catch (JSONException e) {
			CommonUtil.printELog(LOG_TAG + "-getJSONObject", "", e);
		}
		return info;
	}

	/**
	 * 若需要使用定位服务，调用此方法
	 * @param context
	 */
	@Deprecated
	public static void initBaiduMap(Context context) {
		CommonUtil.printDLog("fennelin_sdk", " --> initBaiduMap");
		myListener = new MyLocationListenner(context, locationReceivedListener);
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(myListener);
		setLocationOption();
		mLocationClient.requestLocation();
	}

    /**
     * 获取并存储设备地理位置信息
     * @param context
     */
    public static void saveLocation(Context context) {
        // Does nothing without a network. Each call builds its own client with a listener that has
        // no callback, then starts it, makes one request and stops it.
        if(CommonUtil.isNetworkAvailable(context)) {
            try {
                LocationClient lc = new LocationClient(context);
                lc.registerLocationListener(new MyLocationListenner(context,null));
                lc.setLocOption(getLocationOptions());
                lc.start();
                lc.requestLocation();
                lc.stop();
            }catch (Exception e) {
                CommonUtil.printELog(LOG_TAG, e.getMessage());
            }
        }
    }

	/**
	 * 请求百度定位
	 */
	@Deprecated
	public static void requestBdLocation() {
		// Requires an earlier initBaiduMap call, because mLocationClient is only assigned there.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		mLocationClient.requestLocation();
		mLocationClient.stop();
	}

    /**
     * 请求百度定位并启用回调监听处理，异步操作
     * @param context
     */
    public static void requestBdLocation(Context context, OnLocationReceivedListener locationListener) {
        // Works like saveLocation but forwards the result to the given listener.
        if(CommonUtil.isNetworkAvailable(context)) {
            try {
                LocationClient lc = new LocationClient(context);
                lc.registerLocationListener(new MyLocationListenner(context,locationListener));
                lc.setLocOption(getLocationOptions());
                lc.start();
                lc.requestLocation();
                lc.stop();
            }catch (Exception e) {
                CommonUtil.printELog(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * Uses the same settings as getLocationOptions but applies them to the shared client.
     */
    private static void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 是否打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");// 设置地址信息
		option.setScanSpan(0);// 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
		mLocationClient.setLocOption(option);
	}

    /**
     * A new option object is built on each call, so clients never share one.
     */
    private static LocationClientOption getLocationOptions() {

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);// 是否打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");// 设置地址信息
        option.setScanSpan(0);// 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        return option;
    }

	/**
	 * Creates an id on first use without checking for a timeout; it returns null if generation
	 * fails and no id existed.
	 */
	public static String getSessionId(Context context) {
		if (session_id == null) {
			try {
				session_id = generateSeesion(context);
			} catch (Exception e) {
				CommonUtil.printELog(LOG_TAG + "-getSessionId", "", e);
			}
		}
		return session_id;
	}

	@Deprecated
	public static void setOnLocationReceivedListener(Context context, OnLocationReceivedListener locationListener) {
		// Only stores the listener; it is used the next time initBaiduMap runs.
		locationReceivedListener = locationListener;
	}

	public static boolean isNeedSubmitModileInfo() {
		return needSubmitModileInfo;
	}

    /**
     * Closes the adapter returned by getDatabaseAdapater, the same one the pause task reads and
     * updates.
     */
    public static void exit(Context context){
        DatabaseAdapater.getDatabaseAdapater(context).close();
    }
}
