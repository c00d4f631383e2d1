// Stand-in for the channel's login verification server (SdkImpl's verurl), which can't be had: on
// verurl's path it answers "success" when the query's sign is the MD5 of appid + userid + token + appkey.
// Run: java -cp target/classes verify.LoginVerifyServer PORT APPKEY
package verify;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class LoginVerifyServer {
	public static HttpServer start(int port, final String appkey) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/check_token.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
			}
			String body;
			try {
				byte[] hash = MessageDigest.getInstance("MD5").digest((query.get("appid") + query.get("userid") + query.get("token") + appkey).getBytes("UTF-8"));
				body = String.format("%032x", new BigInteger(1, hash)).equalsIgnoreCase(query.get("sign")) ? "success" : "sign error";
			} catch (Exception e) {
				throw new IOException(e);
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("login verification stand-in on 127.0.0.1:" + args[0]);
	}
}
