/*
 * Test helpers for driving the app against the HTTP endpoint at API and checking what arrived.
 * waitFor pumps the main looper and polls a condition. requests and sent read the endpoint's
 * recorded request log and filter it by route and by device. registerStudent and registeredStudent
 * create server state through the app's own network calls and store the same values the screens
 * store. fromMenu taps through the main screen's menu.
 */
package com.fennelin.sdx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fennelin.sdx.bean.RegisterStudentBean;
import com.fennelin.sdx.cache.SharedPreferenceHelper;
import com.fennelin.sdx.config.UniversityApplication;
import com.fennelin.sdx.net.FennelinNetLib;
import com.fennelin.sdx.service.NetService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the app's background work, and reading what reached the API stand-in. */
public final class AppTests {
	/**
	 * Routes are appended directly to this base, so callers pass them without a leading slash.
	 */
	public static final String API = "http://sdx.example/api/index.php?r=";

	private AppTests() {
	}

	/** Runs the main looper until the condition holds, letting the app's threads work; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		// A 10000 ms wall-clock deadline, so a condition that never holds fails the test instead
		// of hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs every task already posted to the main looper, so results that background
			// threads post back are delivered before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked once more after each idle before the deadline is tested, so
			// a condition that becomes true just at the limit still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep gives real background threads time to make progress between
				// polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Interruption becomes a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** The requests with this route that this test's device sent (their phone_sign is its IMEI), oldest first. */
	public static List<JsonObject> sent(String route) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject request : requests(route)) {
			// Assumes every recorded request has a params object; requests without phone_sign are
			// left out.
			JsonElement phone = request.getAsJsonObject("params").get("phone_sign");
			// Matching on UniversityApplication.IMEI excludes requests that other devices sent to
			// the same log.
			if (phone != null && phone.getAsString().equals(UniversityApplication.IMEI)) {
				mine.add(request);
			}
		}
		return mine;
	}

	/** The requests with this route that reached the stand-in, oldest first. */
	public static List<JsonObject> requests(String route) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		// The log is fetched fresh on every call; it must be a JSON array of objects, each with
		// its route under r.
		try (InputStream in = new URL(API + "stub/log").openStream()) {
			for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
				if (route.equals(e.getAsJsonObject().get("r").getAsString())) {
					found.add(e.getAsJsonObject());
				}
			}
		} catch (Exception e) {
			// Any network or parse failure becomes an AssertionError, so the test fails right
			// here.
			throw new AssertionError(e);
		}
		return found;
	}

	/** Registers this device as a student through the app's own call and stores the id as IRegisterActivity does. */
	public static String registerStudent(String fromProvince, String category, String schoolTypes, String provinces,
			String score) {
		// Uses the app's own network library, so the request goes out exactly as the app sends it.
		Context app = RuntimeEnvironment.getApplication();
		try {
			RegisterStudentBean r = FennelinNetLib.getInstance(app).getRegisterRecommend(fromProvince, category,
					schoolTypes, provinces, score);
			// Writes the id to the iswanshan preferences and to the static field, so code that
			// reads either one sees this student.
			SharedPreferenceHelper.instance(app, "iswanshan").putValue("student_id", r.id);
			UniversityApplication.sStudentID = r.id;
			return r.id;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A registered student (Beijing, science, this predicted score) who has signed up for these schools
	 * (studentPlan/saveSchool, as the details screen posts it) and then seen the main list, which stores the remaining
	 * count as MainAboveFragment does. Returns the student id.
	 */
	public static String registeredStudent(String predictScore, String... chosenSchools) {
		Context ctx = RuntimeEnvironment.getApplication();
		// Null school types and provinces are passed on unchanged.
		String id = registerStudent("4", "1", null, null, predictScore);
		try {
			// Each school goes out as its own saveSchool request, in the order given; no schools
			// means no requests.
			for (String school : chosenSchools) {
				Map<String, String> plan = new HashMap<String, String>();
				plan.put("phone_sign", UniversityApplication.IMEI);
				plan.put("student_id", id);
				plan.put("school_id", school);
				NetService.sendPostRequest(API + "studentPlan/saveSchool", plan, "utf-8");
			}
			// Runs after every plan is saved and stores remain_count as a string under
			// remaincount.
			SharedPreferenceHelper.instance(ctx, "iswanshan").putValue("remaincount",
					"" + FennelinNetLib.getInstance(ctx).getCollegeRecommend("0", "0").remain_count);
			return id;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the main screen's menu, taps the row and returns the screen it starts. */
	public static Intent fromMenu(int row) {
		// setup takes the activity through its start-up lifecycle, so its views exist before the
		// clicks.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ibtn_left).performClick();
		main.findViewById(row).performClick();
		// Null if the tap started nothing; each call takes the recorded intent off the list, so a
		// second call sees the next one.
		return shadowOf(main).getNextStartedActivity();
	}
}
