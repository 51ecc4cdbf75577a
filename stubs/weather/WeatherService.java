// Stand-in for the weather service (api.openweathermap.org), which can't be reached from here.
// It answers GET /data/2.5/weather?q=City,Country&APPID=... with the JSON the widget reads, for the
// cities in cities.csv beside this file; an unknown city gets 404.
// Run from the project's folder: java stubs/weather/WeatherService.java [port]
package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class WeatherService {

	public static HttpServer start(int port, Path table) throws IOException {
		Map<String, String[]> cities = new HashMap<>();
		for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] city = line.split(";");
			// A row matches only an exact, case-insensitive "City,Country" from its first two
			// fields, while the real service also accepts a city name alone.
			cities.put((city[0] + "," + city[1]).toLowerCase(), city);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/data/2.5/weather", exchange -> {
			String q = "";
			String query = exchange.getRequestURI().getRawQuery();
			// Only q is read and APPID is ignored, whereas the real service answers 401 to a
			// missing or invalid key.
			for (String param : query == null ? new String[0] : query.split("&"))
				if (param.startsWith("q="))
					q = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8);
			String[] city = cities.get(q.toLowerCase());
			String body = city == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}"
					: String.format("{\"name\":\"%s\",\"main\":{\"temp\":%s,\"humidity\":%s},\"weather\":[{\"icon\":\"%s\"}]}",
							city[0], city[2], city[3], city[4]);
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(city == null ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = start(port, Paths.get("stubs/weather/cities.csv"));
		System.out.println("Weather stand-in listening on localhost:" + server.getAddress().getPort());
	}
}
