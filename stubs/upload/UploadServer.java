/*
 * Stand-in for the messenger's upload server, which can't be had here. Listens on localhost at a
 * port, stores the body of each POST as a new file in its folder, and answers 200 with the stored
 * file's name and size; any other request is refused with 405.
 * Start: UploadServer PORT FOLDER
 */
package upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class UploadServer implements HttpHandler {

	private final File folder;
	private int count = 0;

	public UploadServer(File folder) {
		this.folder = folder;
		folder.mkdirs();
	}

	/** Starts a server on localhost at port, storing in folder. */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new UploadServer(folder));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Storing uploads in " + args[1]);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("POST")) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		String query = exchange.getRequestURI().getQuery();
		String type = query != null && query.matches("type=\\w+") ? query.substring(5) : "clip";
		File file = new File(folder, type + "-" + System.currentTimeMillis() + "-" + (++count));
		OutputStream out = new FileOutputStream(file);
		body.writeTo(out);
		out.close();
		byte[] answer = (file.getName() + " " + body.size()).getBytes();
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}
}
