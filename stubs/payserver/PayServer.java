// Stand-in for the game's pay server (not rebuilt): on 127.0.0.1 at the port of its argument, it
// answers POST iap/android_verify.php with a last line of "ok" when uid is set and the purchase
// json names the product of product_id, else "fail". Run: java stubs/payserver/PayServer.java 8089
package payserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayServer
{
    private static final Pattern PRODUCT_ID = Pattern.compile("\"productId\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(final String[] args) throws IOException
    {
        final HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("pay server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server; port 0 takes a free one. */
    public static HttpServer start(final int port) throws IOException
    {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/iap/android_verify.php", exchange -> {
            final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            final String result = "POST".equals(exchange.getRequestMethod()) && verify(form(body)) ? "ok" : "fail";
            System.out.println("pay server: " + body + " -> " + result);
            final byte[] answer = (result + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    private static boolean verify(final Map<String, String> form)
    {
        final String uid = form.get("uid");
        final Matcher product = PRODUCT_ID.matcher(form.getOrDefault("json", ""));
        return uid != null && !uid.isEmpty() && product.find() && product.group(1).equals(form.get("product_id"));
    }

    /** The client sends its fields as they are, not URL-encoded: split at '&', then at the first '='. */
    private static Map<String, String> form(final String body)
    {
        final Map<String, String> fields = new HashMap<>();
        for (final String field : body.split("&"))
        {
            final int equals = field.indexOf('=');
            if (equals > 0)
                fields.put(field.substring(0, equals), field.substring(equals + 1));
        }
        return fields;
    }
}
