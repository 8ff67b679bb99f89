/*
 * The backend replacement: the app's server and the outside hosts it calls (school list, rankings,
 * school showcase), which can't be had, answered from in-memory state on this machine.
 *
 * - Listens on port 80 of the address backend.example resolves to (stubs/hosts maps every host the
 *   app calls to this machine; give the JVM -Djdk.net.hosts.file=stubs/hosts) and routes by host
 *   and path. Run it alone: MAVEN_OPTS=-Djdk.net.hosts.file=stubs/hosts mvn -q test-compile
 *   exec:java -Dexec.mainClass=backend.Backend -Dexec.classpathScope=test
 * - backend.example speaks the app's envelope: the request's "json" field and the response
 *   {"code","message","data"} are AES text (Crypto) with the key in src/main/res/raw/envelope_key.
 *   Paths are matched without regard to case ("Solo/x" and "solo/x" are one endpoint).
 * - Each area registers its endpoints in its own class, created in reset(): on("ctl/action", r -> ...)
 *   for the envelope, plain(host, path, r -> ...) for an outside host's plain JSON.
 * - State lives in memory, made by the app's calls; reset() starts it afresh. Reference data no call
 *   creates (schools, classes, people on the rosters, courses, news...) comes from data.json.
 * - Users: User (profile fields as person/info answers them). A call's user is found by its session
 *   (the wgroup header, the kid given at login) or its "token" parameter: Req.me().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {
	public interface Endpoint {
		Reply call(Req r) throws Exception;
	}

	public interface PlainEndpoint {
		String call(Req r) throws Exception;
	}

	public static volatile Backend instance;

	final Map<String, Endpoint> routes = new HashMap<>();
	final Map<String, PlainEndpoint> plains = new HashMap<>();
	public final List<User> users = new ArrayList<>();
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();
	public final AtomicInteger busy = new AtomicInteger();
	public JSONObject data;
	private int ids = 1000;
	private HttpServer server;

	// the areas' endpoints and state
	public AccountApi account;

	public SignApi sign;

	public ChatApi chat;

	public SchoolApi school;

	public JobsApi jobs;

	public TeamApi team;

	public SoloApi solo;

	public WagesApi wages;

	/** Starts the replacement (once per JVM) with fresh state, and returns it. */
	public static synchronized Backend start() throws Exception {
		if (instance == null) {
			Backend b = new Backend();
			b.listen();
			instance = b;
		}
		instance.reset();
		return instance;
	}

	public synchronized void reset() throws Exception {
		routes.clear();
		plains.clear();
		users.clear();
		uploads.clear();
		sessions.clear();
		data = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()),
				StandardCharsets.UTF_8));
		account = new AccountApi(this);

		sign = new SignApi(this);

		chat = new ChatApi(this);

		school = new SchoolApi(this);

		jobs = new JobsApi(this);

		team = new TeamApi(this);

		solo = new SoloApi(this);

		wages = new WagesApi(this);
	}

	public void on(String path, Endpoint e) {
		routes.put(path.toLowerCase(), e);
	}

	public void plain(String host, String path, PlainEndpoint e) {
		plains.put(host + path, e);
	}

	public synchronized String newId() {
		return String.valueOf(++ids);
	}

	public User user(String uid) {
		for (User u : users) {
			if (u.get("uid").equals(uid)) {
				return u;
			}
		}
		return null;
	}

	public JSONArray list(String area, String key) {
		JSONObject a = data.optJSONObject(area);
		return a == null ? new JSONArray() : a.optJSONArray(key);
	}

	/** Keeps an uploaded file and returns the URL it is served at. */
	public String store(String name, byte[] bytes) {
		String id = newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(id, bytes);
		return "http://backend.example/upload/" + id;
	}

	private void listen() throws Exception {
		// a backend started by another class loader of this JVM (another Robolectric sandbox) stops
		Object old = System.getProperties().get("backend.server");
		if (old instanceof HttpServer) {
			((HttpServer) old).stop(0);
		}
		InetAddress address = InetAddress.getByName("backend.example");
		server = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("backend.port", 80)), 64);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
		System.getProperties().put("backend.server", server);
	}

	private void handle(HttpExchange ex) {
		busy.incrementAndGet();
		try {
			Req r = new Req(this, ex);
			String host = r.host, path = ex.getRequestURI().getPath();
			byte[] body;
			String type = "text/plain; charset=utf-8";
			if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
				body = uploads.get(path.substring(8));
				type = "application/octet-stream";
			} else if (plains.containsKey(host + path)) {
				body = plains.get(host + path).call(r).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			} else if (host.equals("backend.example") && routes.containsKey(path.substring(1).toLowerCase())) {
				Reply reply;
				try {
					synchronized (this) {
						reply = routes.get(path.substring(1).toLowerCase()).call(r);
					}
				} catch (Reply early) {
					reply = early;
				}
				body = Crypto.encrypt(reply.json().toString()).getBytes(StandardCharsets.UTF_8);
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
			busy.decrementAndGet();
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend replacement listening on " + InetAddress.getByName("backend.example") + ":80");
	}
}
