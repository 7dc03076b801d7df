// Stands in for the app's API server: http://<host>.example/api/index.php?r=<route> on every host, routed by r,
// answered from the data file (system property apistub.data, default stubs/server/data.json); also the analytics
// upload (r=analysis/upload), the school logos (/logo/<id>.png) and r=stub/log, the record of what arrived.
// It listens on port 80 (apistub.port) of the address that the hosts setting (stubs/hosts) gives sdx.example.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Serves every path through one shared handler. handle reads the body, merges the query and any
 * form body into one map, logs the request, then sends it to the logo painter, the upload check or
 * route. All state is static: data is loaded by start, students and plans live only in memory, and
 * log grows with each request other than stub/log. start must run first, since handle and every
 * helper read data. route builds most of its replies from the data's schools through item,
 * probability, info and the plan lookups, so a student's saved plans feed back into later search,
 * detail and want_num results.
 */
public class ApiServer {
	/**
	 * Plans allowed per student: saveSchool refuses once plansOf reaches it, and remain_count and
	 * surplus report QUOTA minus the plans already held.
	 */
	static final int QUOTA = 14;
	/**
	 * Keys copied from the form into a new student on save, echoed back by query, and overwritable
	 * by update; phone_sign is skipped on query and update.
	 */
	static final String[] STUDENT_FIELDS = { "phone_sign", "nickname", "middle_school", "school_class",
			"from_province_id", "student_category_id", "intent_school_category_ids", "intent_province_ids",
			"intent_area_ids", "predict_score", "realy_score" };
	/**
	 * Keys read from each school's competitive object; detail ranks the school against the others
	 * on each one, and contrast copies them.
	 */
	static final String[] COMPETITIVE = { "important_subject_num", "academician_num", "doctor_num", "master_num" };
	static HttpServer server;
	/**
	 * Root of the data file; route and the helpers read its arrays schools, batches, provinces,
	 * natures, categories, calendar, news and questions, and its version object.
	 */
	static JsonObject data;
	/**
	 * Each map holds STUDENT_FIELDS plus id, which is the list position plus one, stored as a
	 * string; nothing ever removes students, so ids stay unique.
	 */
	static final List<Map<String, String>> students = new ArrayList<>();
	/**
	 * Each entry is an immutable map with id, student_id, school_id and specialty_id, which is
	 * empty when no known specialty was given.
	 */
	static final List<Map<String, String>> plans = new ArrayList<>();
	static final JsonArray log = new JsonArray();
	/**
	 * Source of plan ids, starting at 1; ids freed by delete are not reused.
	 */
	static int planSeq;

	/**
	 * Being synchronized with the null check means repeated calls, from the listener and from
	 * main, start only one server.
	 */
	public static synchronized void start() {
		if (server != null)
			return;
		try {
			data = JsonParser.parseString(Files.readString(Path.of(System.getProperty("apistub.data",
					"stubs/server/data.json")))).getAsJsonObject();
			// The host name is resolved at bind time, so the hosts setting decides the address; a
			// backlog of 0 leaves it to the system default.
			server = HttpServer.create(new InetSocketAddress("sdx.example", Integer.getInteger("apistub.port", 80)), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", ApiServer::handle);
		server.start();
	}

	public static void main(String[] args) {
		start();
	}

	/**
	 * Query parameters are read first and a POST form body is merged over them, so the body wins
	 * on a duplicate key. An upload body is gunzipped instead and not parsed as a form. The log
	 * entry is written before any reply, so failing requests are recorded too.
	 */
	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> p = form(ex.getRequestURI().getRawQuery(), new LinkedHashMap<>());
		String r = p.getOrDefault("r", "");
		String text = null;
		if (r.equals("analysis/upload"))
			text = gunzip(body);
		else if (ex.getRequestMethod().equals("POST"))
			form(new String(body, StandardCharsets.UTF_8), p);
		if (!r.equals("stub/log")) {
			JsonObject e = new JsonObject();
			e.addProperty("method", ex.getRequestMethod());
			e.addProperty("host", ex.getRequestHeaders().getFirst("Host"));
			e.addProperty("path", path);
			e.addProperty("r", r);
			e.add("params", new Gson().toJsonTree(p));
			if (text != null)
				e.addProperty("body", text);
			log.add(e);
		}
		try {
			if (path.startsWith("/logo/")) {
				// The logo id is every digit in the path: /logo/12.png gives 12, and a path with
				// no digits gives num("") = 0.
				reply(ex, 200, "image/png", logo(num(path.replaceAll("\\D", ""))));
			} else if (r.equals("analysis/upload")) {
				reply(ex, text == null ? 400 : 200, "text/plain; charset=utf-8",
						(text == null ? "body is not gzip" : "ok").getBytes(StandardCharsets.UTF_8));
			} else {
				// A null from route marks an unknown route and becomes a 404 with a status false
				// body.
				JsonElement out = route(r, p);
				reply(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
						String.valueOf(out == null ? status("false", "unknown route " + r) : out)
								.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from route or the helpers, such as a missing data key, is sent
			// as a 500 with the exception text.
			reply(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	static JsonElement route(String r, Map<String, String> p) {
		// The student is found by student_id, else by id, else by phone_sign.
		Map<String, String> st = student(p.containsKey("student_id") ? p.get("student_id") : p.get("id"),
				p.get("phone_sign"));
		JsonObject s = school(p.get("school_id"));
		JsonObject o = new JsonObject();
		JsonArray a = new JsonArray();
		// Index i of every scores array is read as year - 1 - i, so index 0 is last year.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		switch (r) {
		case "student/save":
			// The duplicate check compares phones only, so an empty phone also matches an earlier
			// student saved with an empty phone.
			if (student(null, p.getOrDefault("phone_sign", "")) != null)
				return status("false", "该手机已注册");
			Map<String, String> n = new HashMap<>();
			for (String k : STUDENT_FIELDS)
				n.put(k, p.getOrDefault(k, "").trim());
			n.put("id", String.valueOf(students.size() + 1));
			students.add(n);
			o.addProperty("status", "true");
			o.addProperty("id", students.size());
			return o;
		case "student/query":
			if (st == null)
				return status("false", "没有这个学生");
			for (String k : STUDENT_FIELDS)
				if (!k.equals("phone_sign"))
					o.addProperty(k, st.get(k));
			// These four overwrite the string values added above with numbers; anything not
			// numeric becomes 0 through num.
			for (String k : new String[] { "id", "from_province_id", "predict_score", "realy_score" })
				o.addProperty(k, num(st.get(k)));
			o.addProperty("batch_id", batchOf(num(st.get("predict_score"))));
			return o;
		case "student/update":
			if (st == null)
				return status(false, "没有这个学生");
			for (String k : STUDENT_FIELDS)
				if (p.containsKey(k) && !k.equals("phone_sign"))
					st.put(k, p.get(k).trim());
			return status(true, null);
		case "recommend/recommend":
		case "recommend/advancedSearch":
			// recommend filters on the student's intended provinces and categories, where an empty
			// list means any, and advancedSearch filters through matches. With no student the loop
			// runs over an empty array and total is 0. A missing success_grade or a grade of 0
			// keeps every grade.
			List<JsonObject> found = new ArrayList<>();
			int grade = num(p.get("success_grade"));
			for (JsonElement e : st == null ? new JsonArray() : data.getAsJsonArray("schools")) {
				JsonObject c = e.getAsJsonObject(), it = item(c, st);
				if ((r.equals("recommend/recommend") ? ids(st.get("intent_province_ids"), c, "province_id")
						&& ids(st.get("intent_school_category_ids"), c, "category_id") : matches(p, c))
						&& (grade == 0 || it.get("success_grade").getAsInt() == grade))
					found.add(it);
			}
			// Sorted by last year's control score, highest first.
			found.sort(Comparator.comparingInt(x -> -x.get("last_year_score").getAsInt()));
			int size = p.containsKey("page_size") ? num(p.get("page_size")) : 10;
			// Pages count from 0: with 25 found and size 10, page 1 gives entries 10 to 19, and a
			// page past the end gives an empty list.
			int from = Math.min(num(p.get("page")) * size, found.size());
			found.subList(from, Math.min(from + size, found.size())).forEach(a::add);
			o.addProperty("total", found.size());
			o.addProperty("remain_count", QUOTA - plansOf(st).size());
			o.add("results", a);
			return o;
		case "studentPlan/saveSchool":
			// The checks run in order: unknown student or school, the same school already planned,
			// then the quota; the specialty is optional.
			if (st == null || s == null)
				return status("false", "没有这个学生或学校");
			for (Map<String, String> m : plansOf(st))
				if (m.get("school_id").equals(s.get("id").getAsString()))
					return status("false", "已经报考过这里了");
			if (plansOf(st).size() >= QUOTA)
				return status("false", "报考名额已用完");
			JsonObject sp = specialty(s, p.get("specialty_id"));
			plans.add(Map.of("id", String.valueOf(++planSeq), "student_id", st.get("id"), "school_id",
					s.get("id").getAsString(), "specialty_id", sp == null ? "" : sp.get("id").getAsString()));
			return status("true", null);
		case "studentPlan/query":
			// With no student, plansOf is empty and the reply is an empty array.
			for (Map<String, String> m : plansOf(st))
				a.add(item(school(m.get("school_id")), st));
			return a;
		case "studentPlan/delete":
			// schools is a comma list with spaces removed. The student's plans are narrowed to the
			// listed schools and then removed from plans; the status is false only when none
			// matched.
			List<String> gone = Arrays.asList(p.getOrDefault("schools", "").replace(" ", "").split(","));
			List<Map<String, String>> mine = plansOf(st);
			mine.removeIf(m -> !gone.contains(m.get("school_id")));
			plans.removeAll(mine);
			return mine.isEmpty() ? status("false", "没有可删除的学校") : status("true", null);
		case "studentPlan/queryDetail":
			for (Map<String, String> m : plansOf(st)) {
				JsonObject c = school(m.get("school_id")), d = new JsonObject();
				JsonObject chosen = specialty(c, m.get("specialty_id"));
				d.addProperty("id", m.get("id"));
				d.addProperty("school", c.get("name").getAsString());
				d.addProperty("school_id", m.get("school_id"));
				d.addProperty("specialty", chosen == null ? "" : chosen.get("name").getAsString());
				d.addProperty("specialty_id", m.get("specialty_id"));
				a.add(d);
			}
			o.addProperty("surplus", String.valueOf(QUOTA - plansOf(st).size()));
			o.add("detail", a);
			return o;
		case "schoolDetail/detail":
			if (s == null)
				return a;
			// 1 when this student already holds a plan for the school.
			o.addProperty("signup_status", planned(st, s) ? 1 : 0);
			o.add("school_info", info(s, "telephone"));
			JsonObject comp = new JsonObject();
			for (String k : COMPETITIVE) {
				// defeat is the share of the other schools with a strictly lower value, using
				// integer division: 3 lower out of 7 others gives 300 / 7 = 42, so "42%".
				int v = s.getAsJsonObject("competitive").get(k).getAsInt(), below = 0, all = 0;
				for (JsonElement e : data.getAsJsonArray("schools"))
					if (e != s) {
						all++;
						below += e.getAsJsonObject().getAsJsonObject("competitive").get(k).getAsInt() < v ? 1 : 0;
					}
				comp.addProperty(k, v);
				comp.addProperty(k + "_defeat", below * 100 / all + "%");
			}
			o.add("competitive", comp);
			JsonArray scores = new JsonArray(), plan = new JsonArray(), important = new JsonArray();
			for (JsonElement e : s.getAsJsonArray("specialties")) {
				// Each specialty's score at index 0 is last year's.
				JsonObject c = e.getAsJsonObject(), last = c.getAsJsonArray("scores").get(0).getAsJsonObject();
				JsonObject x = new JsonObject(), y = new JsonObject();
				x.addProperty("specialty", c.get("name").getAsString());
				x.addProperty("specialty_id", c.get("id").getAsString());
				x.add("high_score", last.get("high"));
				x.add("avg_score", last.get("avg"));
				x.add("low_score", last.get("low"));
				x.add("specialty_plan", c.get("plan"));
				scores.add(x);
				y.addProperty("specialty", c.get("name").getAsString());
				y.add("specialty_level", c.get("level"));
				y.add("category", c.get("category"));
				y.add("plan_num", c.get("plan"));
				plan.add(y);
				if (c.get("important").getAsBoolean()) {
					JsonObject z = new JsonObject();
					z.add("name", c.get("name"));
					important.add(z);
				}
			}
			o.add("specialty_score", scores);
			o.add("specialty_plan", plan);
			o.add("important_specialty", important);
			JsonArray years = new JsonArray();
			// The school needs at least five score entries; entry i is labelled year - 1 - i.
			for (int i = 0; i < 5; i++) {
				JsonObject y = s.getAsJsonArray("scores").get(i).getAsJsonObject(), x = new JsonObject();
				x.addProperty("year", String.valueOf(year - 1 - i));
				x.add("high_score", y.get("high"));
				x.add("control_score", y.get("control"));
				x.add("avg_score", y.get("avg"));
				x.addProperty("batch", batchName(s));
				x.add("batch_id", s.get("batch_id"));
				years.add(x);
			}
			o.add("school_score", years);
			JsonObject schoolPlan = new JsonObject();
			schoolPlan.add("recruit_student_plan", s.get("recruit_student_plan"));
			schoolPlan.add("recruit_student_introduce", s.get("recruit_student_introduce"));
			o.add("school_plan", schoolPlan);
			JsonObject rate = new JsonObject();
			rate.addProperty("probability", probability(s, st));
			o.add("success_rate", rate);
			return o;
		case "schoolDetail/detailExtend":
			if (s == null)
				return a;
			o.add("school_info", info(s, "telephone"));
			for (JsonElement e : s.getAsJsonArray("specialties")) {
				JsonObject c = e.getAsJsonObject(), x = new JsonObject();
				x.add("specialty_category", c.get("category"));
				x.add("specialty_level", c.get("level"));
				x.add("name", c.get("name"));
				a.add(x);
			}
			o.add("specialty_info", a);
			o.add("school_extend_info", s.get("intro"));
			return o;
		case "schoolDetail/specialtyScore":
			if (s == null)
				return a;
			o.add("school_info", info(s, "telophone"));
			JsonObject byYear = new JsonObject();
			// Keyed by year string; each year lists every specialty, with ids made of the
			// specialty id, a dash and the year. Each specialty needs five score entries.
			for (int i = 0; i < 5; i++) {
				JsonArray list = new JsonArray();
				for (JsonElement e : s.getAsJsonArray("specialties")) {
					JsonObject c = e.getAsJsonObject(), y = c.getAsJsonArray("scores").get(i).getAsJsonObject();
					JsonObject x = new JsonObject();
					x.addProperty("id", c.get("id").getAsString() + "-" + (year - 1 - i));
					x.addProperty("specialty", c.get("name").getAsString());
					x.addProperty("specialty_id", c.get("id").getAsString());
					x.addProperty("year", String.valueOf(year - 1 - i));
					x.addProperty("high_score", y.get("high").getAsString());
					x.addProperty("avg_score", y.get("avg").getAsString());
					x.addProperty("low_score", y.get("low").getAsString());
					x.addProperty("batch", batchName(s));
					x.addProperty("batch_id", s.get("batch_id").getAsString());
					x.addProperty("specialty_plan", c.get("plan").getAsString());
					list.add(x);
				}
				byYear.add(String.valueOf(year - 1 - i), list);
			}
			o.add("specialty_score", byYear);
			return o;
		case "schoolDetail/schoolContrast":
			// Unknown ids are skipped, and the reply keeps the request's order.
			for (String id : p.getOrDefault("schools", "").split(",")) {
				JsonObject c = school(id);
				if (c == null)
					continue;
				JsonObject x = new JsonObject(), last = c.getAsJsonArray("scores").get(0).getAsJsonObject();
				x.add("id", c.get("id"));
				x.addProperty("province", name("provinces", c.get("province_id").getAsInt()));
				for (String k : new String[] { "is_211", "is_985", "subjection", "create_time", "book_num", "charge" })
					x.addProperty(k, c.get(k).getAsString());
				for (String k : COMPETITIVE)
					x.addProperty(k, c.getAsJsonObject("competitive").get(k).getAsString());
				// A nature_id of 2 is reported as is_private "1".
				x.addProperty("is_private", c.get("nature_id").getAsInt() == 2 ? "1" : "0");
				x.addProperty("plan_num", String.valueOf(planNum(c)));
				x.addProperty("want_num", String.valueOf(wantNum(c)));
				x.addProperty("high_score", last.get("high").getAsString());
				x.addProperty("avg_score", last.get("avg").getAsString());
				x.addProperty("control_score", last.get("control").getAsString());
				x.addProperty("probability", String.valueOf(probability(c, st)));
				a.add(x);
			}
			o.add("schools", a);
			return o;
		case "specialty/query":
			if (s != null)
				for (JsonElement e : s.getAsJsonArray("specialties")) {
					JsonObject x = new JsonObject();
					x.addProperty("id", e.getAsJsonObject().get("id").getAsString());
					x.add("name", e.getAsJsonObject().get("name"));
					a.add(x);
				}
			return a;
		case "calendar/list":
			for (JsonElement e : data.getAsJsonArray("calendar")) {
				// The copy keeps the year prefix out of the shared data, so later calls still see
				// the stored date.
				JsonObject x = e.deepCopy().getAsJsonObject();
				x.addProperty("date", year + "-" + x.get("date").getAsString());
				a.add(x);
			}
			return a;
		case "news/list":
			JsonArray news = data.getAsJsonArray("news");
			// Pages count from 1, ten to a page: page 2 gives entries 10 to 19, and a missing or 0
			// page is read as 1.
			int page = Math.max(num(p.get("page")), 1);
			for (int i = (page - 1) * 10; i < Math.min(page * 10, news.size()); i++)
				a.add(news.get(i));
			return a;
		case "news/query":
			// The click count is raised in the loaded data itself, so each query adds one; an
			// unknown id returns an empty object.
			for (JsonElement e : data.getAsJsonArray("news"))
				if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
					e.getAsJsonObject().addProperty("click_num",
							String.valueOf(num(e.getAsJsonObject().get("click_num").getAsString()) + 1));
					return e;
				}
			return o;
		case "question/list":
			List<JsonElement> qs = new ArrayList<>();
			data.getAsJsonArray("questions").forEach(qs::add);
			// Highest hot_level first; List.sort is stable, so ties keep their data order.
			qs.sort(Comparator.comparingInt(e -> -num(e.getAsJsonObject().get("hot_level").getAsString())));
			qs.forEach(a::add);
			return a;
		case "version/query":
			return data.get("version");
		case "stub/log":
			// since lets a caller fetch only the entries after a count it already has; stub/log
			// calls are never logged, so reading the log does not shift it.
			for (int i = num(p.get("since")); i < log.size(); i++)
				a.add(log.get(i));
			return a;
		default:
			return null;
		}
	}

	/**
	 * The school needs at least two score entries. success_grade is 2 at a probability of 80 or
	 * more, 1 from 50 to 79, and 3 below 50.
	 */
	static JsonObject item(JsonObject s, Map<String, String> st) {
		JsonObject o = new JsonObject();
		int probability = probability(s, st);
		o.add("school_id", s.get("id"));
		o.add("school_name", s.get("name"));
		o.addProperty("batch", batchName(s));
		for (String k : new String[] { "batch_id", "subjection", "is_211", "is_985", "province_id" })
			o.add(k, s.get(k));
		o.addProperty("plan_num", planNum(s));
		o.addProperty("want_num", wantNum(s));
		o.addProperty("success_grade", probability >= 80 ? 2 : probability >= 50 ? 1 : 3);
		o.addProperty("probability", probability);
		o.add("last_year_score", s.getAsJsonArray("scores").get(0).getAsJsonObject().get("control"));
		o.add("before_last_year_score", s.getAsJsonArray("scores").get(1).getAsJsonObject().get("control"));
		return o;
	}

	/**
	 * A logistic curve over the gap between the student's predict_score and last year's average,
	 * scaled by 12. A score equal to the average gives 100 / 2 = 50. A score 12 above gives 100 /
	 * (1 + e^-1) ≈ 73. A score 24 below gives 100 / (1 + e^2) ≈ 12. With no student it returns 0.
	 */
	static int probability(JsonObject s, Map<String, String> st) {
		if (st == null)
			return 0;
		int avg = s.getAsJsonArray("scores").get(0).getAsJsonObject().get("avg").getAsInt();
		return (int) Math.round(100 / (1 + Math.exp((avg - num(st.get("predict_score"))) / 12.0)));
	}

	/**
	 * Nature, category and province ids are turned into names through name; the phone number goes
	 * under whichever key the caller passes.
	 */
	static JsonObject info(JsonObject s, String phoneKey) {
		JsonObject o = new JsonObject();
		o.addProperty("id", s.get("id").getAsString());
		o.add("name", s.get("name"));
		o.add("logo", s.get("logo"));
		o.add("subjection", s.get("subjection"));
		o.addProperty("school_nature", name("natures", s.get("nature_id").getAsInt()));
		o.addProperty("school_category", name("categories", s.get("category_id").getAsInt()));
		o.addProperty("province", name("provinces", s.get("province_id").getAsInt()));
		o.add(phoneKey, s.get("telephone"));
		for (String k : new String[] { "official_website", "baike", "tieba", "official_weibo" })
			o.add(k, s.get(k));
		return o;
	}

	// advancedSearch takes the filter screen's ids, which count from 0 (UniversityApplication.initCateSchoolMap: index-1
	// after "不限"), while the data's ids count from 1.
	static boolean matches(Map<String, String> p, JsonObject s) {
		// A filter province_id of 0 therefore matches a school whose province_id is 1; query is a
		// trimmed substring match on the name.
		for (String k : new String[] { "province_id", "category_id", "nature_id" })
			if (p.containsKey(k) && s.get(k).getAsInt() != num(p.get(k)) + 1)
				return false;
		return !p.containsKey("query") || s.get("name").getAsString().contains(p.get("query").trim());
	}

	/**
	 * "3, 5" becomes ["3","5"]. A null or empty list leaves only "", which is removed, so it
	 * matches any school.
	 */
	static boolean ids(String list, JsonObject s, String key) {
		List<String> wanted = new ArrayList<>(Arrays.asList((list == null ? "" : list.replace(" ", "")).split(",")));
		wanted.remove("");
		return wanted.isEmpty() || wanted.contains(s.get(key).getAsString());
	}

	/**
	 * A numeric id decides alone: an id that is not found returns null without trying the phone. A
	 * null phone matches no one.
	 */
	static Map<String, String> student(String id, String phone) {
		for (Map<String, String> s : students)
			if (id != null && id.trim().matches("\\d+") ? s.get("id").equals(id.trim()) : s.get("phone_sign").equals(phone))
				return s;
		return null;
	}

	/**
	 * Returns a new list, so callers can narrow it without touching plans; a null student gives an
	 * empty list.
	 */
	static List<Map<String, String>> plansOf(Map<String, String> st) {
		List<Map<String, String>> mine = new ArrayList<>();
		for (Map<String, String> m : plans)
			if (st != null && m.get("student_id").equals(st.get("id")))
				mine.add(m);
		return mine;
	}

	static boolean planned(Map<String, String> st, JsonObject s) {
		for (Map<String, String> m : plansOf(st))
			if (m.get("school_id").equals(s.get("id").getAsString()))
				return true;
		return false;
	}

	/**
	 * Matches on the trimmed id compared as a string; a null id gives null.
	 */
	static JsonObject school(String id) {
		for (JsonElement e : data.getAsJsonArray("schools"))
			if (id != null && e.getAsJsonObject().get("id").getAsString().equals(id.trim()))
				return e.getAsJsonObject();
		return null;
	}

	/**
	 * A null or unknown id gives null, which callers store or show as an empty specialty.
	 */
	static JsonObject specialty(JsonObject s, String id) {
		for (JsonElement e : s.getAsJsonArray("specialties"))
			if (e.getAsJsonObject().get("id").getAsString().equals(id))
				return e.getAsJsonObject();
		return null;
	}

	/**
	 * Total places across the school's specialties.
	 */
	static int planNum(JsonObject s) {
		int n = 0;
		for (JsonElement e : s.getAsJsonArray("specialties"))
			n += e.getAsJsonObject().get("plan").getAsInt();
		return n;
	}

	/**
	 * The data's base count plus one for each saved plan for this school, from any student.
	 */
	static int wantNum(JsonObject s) {
		int n = s.get("want_num").getAsInt();
		for (Map<String, String> m : plans)
			n += m.get("school_id").equals(s.get("id").getAsString()) ? 1 : 0;
		return n;
	}

	static String batchName(JsonObject s) {
		for (JsonElement e : data.getAsJsonArray("batches"))
			if (e.getAsJsonObject().get("id").getAsInt() == s.get("batch_id").getAsInt())
				return e.getAsJsonObject().get("name").getAsString();
		return "";
	}

	/**
	 * Returns the first batch in data order whose line the score reaches; batches without a line
	 * are skipped, and 0 means none was reached. So if lines are listed from high to low, a score
	 * gets the highest batch it meets.
	 */
	static int batchOf(int score) {
		for (JsonElement e : data.getAsJsonArray("batches"))
			if (e.getAsJsonObject().has("line") && score >= e.getAsJsonObject().get("line").getAsInt())
				return e.getAsJsonObject().get("id").getAsInt();
		return 0;
	}

	/**
	 * Ids count from 1: id 1 reads element 0. An id out of range throws, and handle turns that
	 * into a 500.
	 */
	static String name(String list, int id) {
		return data.getAsJsonArray(list).get(id - 1).getAsString();
	}

	/**
	 * A Boolean gives a JSON true or false and a String gives the text "true" or "false"; route
	 * uses both forms.
	 */
	static JsonObject status(Object status, String message) {
		JsonObject o = new JsonObject();
		if (status instanceof Boolean)
			o.addProperty("status", (Boolean) status);
		else
			o.addProperty("status", (String) status);
		if (message != null)
			o.addProperty("message", message);
		return o;
	}

	/**
	 * A 48 by 48 image with a 4-pixel white border. The hue steps by 0.137 per id, so nearby ids
	 * get visibly different colours, and the same id always gets the same one.
	 */
	static byte[] logo(int id) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int fill = Color.HSBtoRGB(id * 0.137f, 0.55f, 0.85f);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				img.setRGB(x, y, x < 4 || y < 4 || x > 43 || y > 43 ? 0xFFFFFF : fill);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * Returns null for a body that is not gzip, which handle answers with a 400.
	 */
	static String gunzip(byte[] body) {
		try {
			return new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Pairs are split on &. A key with no = gets an empty value, and a later duplicate overwrites
	 * an earlier one. URLDecoder also turns + into a space.
	 */
	static Map<String, String> form(String s, Map<String, String> into) {
		if (s != null)
			for (String kv : s.split("&"))
				if (!kv.isEmpty()) {
					int i = kv.indexOf('=');
					into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
							i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
		return into;
	}

	/**
	 * A null or non-numeric value gives 0, since the NullPointerException and
	 * NumberFormatException are both caught.
	 */
	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		// Closing the response stream ends the exchange, so it is closed even when the write
		// fails.
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
