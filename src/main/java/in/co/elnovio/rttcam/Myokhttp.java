/*
 * Fetches a URL with a blocking GET through the client held by each instance and returns the body
 * as a string whatever the status code, so an error page comes back like a normal reply.
 */
package in.co.elnovio.rttcam;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Myokhttp {

    OkHttpClient client = new OkHttpClient();

    // GETs the url and returns the response body
    String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
