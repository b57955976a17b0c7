/*
 * Stand-in for the servers the app talks to, which cannot be had here: the builder's profile and
 * listing servers (apps.vendor.example, apps.realty-portal.example, apps.listings.example,
 * apps.realty.example: getprofileinfo.php, viewdetail.php, viewcontact.php), the chat servers
 * (chat.listing.example, chat.listings.example: commentArchive.php, upload.php, insertuser.php),
 * the image hosts (img.realty-portal.example, images.realty.example, static.realty.example), the
 * static-map server (maps.google.com/maps/api/staticmap) and the places nearby search
 * (https://maps.googleapis.com/maps/api/place/nearbysearch/json).
 * The file hosts beside this one points those names at 127.0.0.1 (-Djdk.net.hosts.file); this
 * class serves http on 127.0.0.1:80 and https on 127.0.0.1:443 with the key in keystore.jks,
 * whose certificate truststore.jks holds. It answers from data/ and files/ and from what it was
 * sent, and records every request for the tests (received).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	static final String PASSWORD = "changeit";
	static final Pattern LAT_LNG = Pattern.compile("(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)");

	/*
	 * Under Robolectric every sandbox loads its own copy of this class, so what must be one per
	 * JVM (the open ports, what was received, the uploads) is kept in JDK-typed maps in the system
	 * properties, where every copy finds them.
	 */
	static final String RECEIVED = "standin.StandInServer.received";
	static final String UPLOADS = "standin.StandInServer.uploads";

	static Map<String, List<Map<String, String>>> received;
	static Map<String, byte[]> uploads;
	static Path dir;

	/** Serves http on 127.0.0.1:80 and https on 127.0.0.1:443, once per JVM. */
	@SuppressWarnings("unchecked")
	public static void start() {
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get(RECEIVED) == null) {
				System.setProperty("java.awt.headless", "true");
				Map<String, List<Map<String, String>>> newReceived = new ConcurrentHashMap<>();
				Map<String, byte[]> newUploads = new ConcurrentHashMap<>();
				received = newReceived;
				uploads = newUploads;
				dir = folder();
				serve();
				props.put(UPLOADS, newUploads);
				props.put(RECEIVED, newReceived);
			}
			received = (Map<String, List<Map<String, String>>>) props.get(RECEIVED);
			uploads = (Map<String, byte[]>) props.get(UPLOADS);
		}
	}

	/**
	 * The requests received so far for a path (e.g. "/viewcontact.php"), oldest first: each the
	 * query and form or multipart fields by the name sent (the listing id under ""), a file part
	 * as its file name, a repeated name as its values joined by "\n"; and under ":scheme" whether
	 * it came over "http" or "https".
	 */
	public static List<Map<String, String>> received(String path) {
		start();
		List<Map<String, String>> list = received.get(normalise(path.startsWith("/") ? path : "/" + path));
		if (list == null) {
			return Collections.emptyList();
		}
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	/* The stand-in's folder: standin.dir, else the folder of the hosts file, else stubs/server. */
	static Path folder() {
		String d = System.getProperty("standin.dir");
		if (d == null && System.getProperty("jdk.net.hosts.file") != null) {
			d = Paths.get(System.getProperty("jdk.net.hosts.file")).toAbsolutePath().getParent().toString();
		}
		return Paths.get(d != null ? d : "stubs/server").toAbsolutePath();
	}

	/* Opens both ports from a daemon thread, so that their threads do not keep the JVM alive. */
	static void serve() {
		Throwable[] failed = new Throwable[1];
		Thread t = new Thread(() -> {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				KeyStore ks = KeyStore.getInstance("JKS");
				try (InputStream in = Files.newInputStream(dir.resolve("keystore.jks"))) {
					ks.load(in, PASSWORD.toCharArray());
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(ks, PASSWORD.toCharArray());
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				for (HttpServer s : new HttpServer[] { http, https }) {
					s.createContext("/", StandInServer::handle);
					s.setExecutor(Executors.newCachedThreadPool(r -> {
						Thread w = new Thread(r, "standin-server");
						w.setDaemon(true);
						return w;
					}));
					s.start();
				}
			} catch (Exception | Error e) {
				failed[0] = e;
			}
		});
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failed[0] != null) {
			throw new IllegalStateException("the stand-in server did not start", failed[0]);
		}
	}

	static String normalise(String rawPath) {
		return URI.create("http://h" + rawPath.replaceAll("/{2,}", "/")).getPath();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			// While the system property standin.down is "true" the server is unreachable: every
			// connection is closed unanswered.
			if (Boolean.getBoolean("standin.down")) {
				ex.close();
				return;
			}
			// The raw request target: getPath() reads a leading "//" as a host name.
			String target = ex.getRequestURI().toString();
			int q = target.indexOf('?');
			String path = normalise(q < 0 ? target : target.substring(0, q));
			Map<String, String> fields = new LinkedHashMap<>();
			fields.put(":scheme", ex instanceof HttpsExchange ? "https" : "http");
			if (q >= 0) {
				form(target.substring(q + 1), StandardCharsets.UTF_8, fields);
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> files = new LinkedHashMap<>();
			if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
				Charset cs = charset(type, StandardCharsets.ISO_8859_1);
				form(new String(body, cs), cs, fields);
			} else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				multipart(body, param(type, "boundary"), fields, files);
			}
			List<Map<String, String>> list = received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>()));
			list.add(Collections.unmodifiableMap(fields));
			int n = list.size();

			switch (path) {
			case "/getprofileinfo.php":
				profile(ex, fields);
				break;
			case "/viewdetail.php":
				listing(ex, fields);
				break;
			case "/viewcontact.php":
				enquiry(ex, fields, n);
				break;
			case "/insertuser.php":
				json(ex, 200, "{\"STATUS\":\"SUCCESS\",\"REGID\":" + q(fields.get("regId")) + ",\"EMAILID\":"
						+ q(fields.get("emailId")) + ",\"BUILDERID\":" + q(fields.get("builderId")) + "}");
				break;
			case "/commentArchive.php":
				json(ex, 200, "{\"STATUS\":\"SUCCESS\",\"COMMENTNO\":" + n + ",\"WHO\":" + q(fields.get("who"))
						+ ",\"CMT\":" + q(fields.get("cmt")) + "}");
				break;
			case "/upload.php":
				upload(ex, fields, files, n);
				break;
			case "/maps/api/staticmap":
				staticMap(ex, fields);
				break;
			case "/maps/api/place/nearbysearch/json":
				nearby(ex, fields);
				break;
			default:
				file(ex, path);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=utf-8", ("stand-in server: " + e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/* getprofileinfo.php: the profile of userid, data/profiles/<userid>.json. */
	static void profile(HttpExchange ex, Map<String, String> fields) throws IOException {
		String user = fields.get("userid");
		Path p = user == null ? null : inside(dir.resolve("data/profiles"), user + ".json");
		if (p == null || !Files.isRegularFile(p)) {
			json(ex, 404, "{\"STATUS\":\"ERROR\",\"MESSAGE\":" + q("no profile for userid " + user) + "}");
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(p));
	}

	/* The listing file for an id sent under the parameter name "": data/listings/ids.properties
	 * names the file for ids that are not file names (the empty one), else the id itself. */
	static Path listingFile(String id) throws IOException {
		if (id == null) {
			return null;
		}
		Properties ids = new Properties();
		try (InputStream in = Files.newInputStream(dir.resolve("data/listings/ids.properties"))) {
			ids.load(in);
		}
		Path p = inside(dir.resolve("data/listings"), ids.getProperty(id, id) + ".json");
		return p != null && Files.isRegularFile(p) ? p : null;
	}

	/* viewdetail.php: the listing whose id comes under the parameter name "". */
	static void listing(HttpExchange ex, Map<String, String> fields) throws IOException {
		Path p = listingFile(fields.get(""));
		if (p == null) {
			json(ex, 404, "{\"STATUS\":\"ERROR\",\"MESSAGE\":" + q("no listing " + fields.get("")) + "}");
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(p));
	}

	/* viewcontact.php: an enquiry about the listing under "" from name, contactno, emailid. */
	static void enquiry(HttpExchange ex, Map<String, String> fields, int n) throws IOException {
		if (listingFile(fields.get("")) == null) {
			json(ex, 404, "{\"STATUS\":\"ERROR\",\"MESSAGE\":" + q("no listing " + fields.get("")) + "}");
			return;
		}
		json(ex, 200, "{\"STATUS\":\"SUCCESS\",\"ENQUIRYNO\":" + n + ",\"LISTING\":" + q(fields.get(""))
				+ ",\"NAME\":" + q(fields.get("name")) + ",\"CONTACTNO\":" + q(fields.get("contactno"))
				+ ",\"EMAILID\":" + q(fields.get("emailid")) + "}");
	}

	/* upload.php: keeps the image part and answers the address it is served at. */
	static void upload(HttpExchange ex, Map<String, String> fields, Map<String, byte[]> files, int n) throws IOException {
		byte[] image = files.get("image");
		if (image == null) {
			send(ex, 400, "text/plain; charset=utf-8", "no image part".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = fields.get("image").replaceAll(".*[/\\\\]", "");
		String path = "/uploads/" + n + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		uploads.put(normalise(path), image);
		String host = ex.getRequestHeaders().getFirst("Host");
		send(ex, 200, "text/plain; charset=utf-8", ("http://" + host + path).getBytes(StandardCharsets.UTF_8));
	}

	/* Any other path: an upload, else the file of that path under files/. */
	static void file(HttpExchange ex, String path) throws IOException {
		byte[] data = uploads.get(path);
		if (data == null) {
			Path p = inside(dir.resolve("files"), path.substring(1));
			if (p == null || !Files.isRegularFile(p)) {
				send(ex, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			data = Files.readAllBytes(p);
		}
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		String type;
		switch (ext) {
		case "png":
			type = "image/png";
			break;
		case "jpg":
		case "jpeg":
			type = "image/jpeg";
			break;
		case "gif":
			type = "image/gif";
			break;
		case "pdf":
			type = "application/pdf";
			break;
		default:
			type = "application/octet-stream";
		}
		send(ex, 200, type, data);
	}

	/* maps/api/staticmap: a plain map of the asked size, centred on center (or the first
	 * marker) at zoom (default 15), with a pin at each marker's lat,lng. */
	static void staticMap(HttpExchange ex, Map<String, String> fields) throws IOException {
		Matcher size = Pattern.compile("(\\d+)x(\\d+)").matcher(fields.getOrDefault("size", ""));
		if (!size.matches()) {
			send(ex, 400, "text/plain; charset=utf-8", "size must be WIDTHxHEIGHT".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int w = Integer.parseInt(size.group(1));
		int h = Integer.parseInt(size.group(2));
		List<double[]> markers = new ArrayList<>();
		for (String token : fields.getOrDefault("markers", "").split("[|\n]")) {
			Matcher m = LAT_LNG.matcher(token.trim());
			if (m.matches()) {
				markers.add(new double[] { Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)) });
			}
		}
		Matcher c = LAT_LNG.matcher(fields.getOrDefault("center", "").trim());
		double[] center = c.matches() ? new double[] { Double.parseDouble(c.group(1)), Double.parseDouble(c.group(2)) }
				: markers.isEmpty() ? new double[] { 0, 0 } : markers.get(0);
		int zoom = fields.containsKey("zoom") ? Integer.parseInt(fields.get("zoom")) : 15;
		double[] mid = world(center, zoom);

		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xEAE6DC));
		g.fillRect(0, 0, w, h);
		double left = mid[0] - w / 2.0;
		double top = mid[1] - h / 2.0;
		for (double[] marker : markers) {
			double[] at = world(marker, zoom);
			double x = at[0] - left;
			double y = at[1] - top;
			Path2D pin = new Path2D.Double();
			pin.moveTo(x, y);
			pin.lineTo(x - 9, y - 20);
			pin.lineTo(x + 9, y - 20);
			pin.closePath();
			g.setColor(new Color(0xD93025));
			g.fill(pin);
			g.fill(new Ellipse2D.Double(x - 11, y - 36, 22, 22));
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	/* Web Mercator world pixel of a lat,lng at a zoom. */
	static double[] world(double[] latLng, int zoom) {
		double scale = 256 * Math.pow(2, zoom);
		double s = Math.sin(Math.toRadians(latLng[0]));
		return new double[] { (latLng[1] + 180) / 360 * scale,
				(0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale };
	}

	/* maps/api/place/nearbysearch/json: the places of data/places.tsv of one of the types asked
	 * (types, "|" between several; all when none) within radius metres of location. */
	static void nearby(HttpExchange ex, Map<String, String> fields) throws IOException {
		Matcher loc = LAT_LNG.matcher(fields.getOrDefault("location", "").trim());
		String radius = fields.getOrDefault("radius", "");
		if (!loc.matches() || !radius.matches("\\d+(\\.\\d+)?")) {
			json(ex, 200, "{\"html_attributions\":[],\"results\":[],\"status\":\"INVALID_REQUEST\"}");
			return;
		}
		double lat = Double.parseDouble(loc.group(1));
		double lng = Double.parseDouble(loc.group(2));
		double r = Double.parseDouble(radius);
		List<String> asked = new ArrayList<>();
		for (String t : fields.getOrDefault("types", "").split("\\|")) {
			if (!t.trim().isEmpty()) {
				asked.add(t.trim());
			}
		}
		StringBuilder results = new StringBuilder();
		for (String line : Files.readAllLines(dir.resolve("data/places.tsv"), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// name, vicinity, lat, lng, types (comma between several)
			String[] col = line.split("\t");
			boolean typed = asked.isEmpty();
			for (String t : col[4].split(",")) {
				typed |= asked.contains(t.trim());
			}
			if (!typed || metres(lat, lng, Double.parseDouble(col[2]), Double.parseDouble(col[3])) > r) {
				continue;
			}
			results.append(results.length() == 0 ? "" : ",").append("{\"geometry\":{\"location\":{\"lat\":")
					.append(col[2]).append(",\"lng\":").append(col[3]).append("}},\"name\":").append(q(col[0]))
					.append(",\"vicinity\":").append(q(col[1])).append("}");
		}
		json(ex, 200, "{\"html_attributions\":[],\"results\":[" + results + "],\"status\":\""
				+ (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\"}");
	}

	/* Haversine distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/* name=value pairs joined by "&"; a repeated name keeps its values joined by "\n". */
	static void form(String text, Charset cs, Map<String, String> fields) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs);
			fields.merge(name, value, (a, b) -> a + "\n" + b);
		}
	}

	/* multipart/form-data: text parts into fields, file parts as their file name into fields
	 * and their bytes into files. */
	static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
		// ISO-8859-1 maps every byte to one char and back.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String[] parts = text.split(Pattern.quote("--" + boundary));
		for (int i = 1; i < parts.length; i++) {
			String part = parts[i];
			if (part.startsWith("--")) {
				break;
			}
			int end = part.indexOf("\r\n\r\n");
			String head = part.substring(0, end);
			String content = part.substring(end + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
			Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			String value;
			if (file.find()) {
				value = file.group(1);
				files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				Matcher type = Pattern.compile("(?i)content-type:([^\r\n]*)").matcher(head);
				Charset cs = type.find() ? charset(type.group(1), StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
				value = new String(content.getBytes(StandardCharsets.ISO_8859_1), cs);
			}
			fields.merge(name.group(1), value, (a, b) -> a + "\n" + b);
		}
	}

	static String param(String header, String name) {
		Matcher m = Pattern.compile("(?i);\\s*" + name + "=\"?([^\";]*)\"?").matcher(header);
		return m.find() ? m.group(1).trim() : null;
	}

	static Charset charset(String type, Charset otherwise) {
		String cs = param(type, "charset");
		return cs != null && Charset.isSupported(cs) ? Charset.forName(cs) : otherwise;
	}

	/* base/name, or null when name leads out of base. */
	static Path inside(Path base, String name) {
		Path p = base.resolve(name).normalize();
		return p.startsWith(base) ? p : null;
	}

	static String q(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder b = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			switch (ch) {
			case '"':
				b.append("\\\"");
				break;
			case '\\':
				b.append("\\\\");
				break;
			case '\n':
				b.append("\\n");
				break;
			case '\r':
				b.append("\\r");
				break;
			case '\t':
				b.append("\\t");
				break;
			default:
				if (ch < 0x20) {
					b.append(String.format("\\u%04x", (int) ch));
				} else {
					b.append(ch);
				}
			}
		}
		return b.append('"').toString();
	}

	static void json(HttpExchange ex, int status, String body) throws IOException {
		send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
