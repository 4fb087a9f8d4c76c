/*
 * Checks that SignatureInterceptor rewrites a request carrying a SignKey header so that its URL
 * gains a sign query parameter: Base64 (no line wrap) of the SHA-256 of the path with its query,
 * then the key, then the first 100 body bytes. A second interceptor, added after it and so run
 * after it, records the rewritten URL and answers with a canned 200, so no connection is made.
 */
package com.jalrovik.net.client;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A request that carries a SignKey header goes out signed with that key. */
@RunWith(RobolectricTestRunner.class)
public class SignatureInterceptorTest {

    @Test
    public void keyedRequestIsSignedOverPathQueryKeyAndBodyStart() throws Exception {
        // Written by the last interceptor and read after execute returns, so it holds the URL
        // exactly as the signer left it.
        AtomicReference<HttpUrl> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignatureInterceptor())
                .addInterceptor(chain -> {
                    // The chain's request here is the one SignatureInterceptor passed on, not the
                    // original built below.
                    sent.set(chain.request().url());
                    // Returning a response without calling chain.proceed ends the chain here, so
                    // the call never reaches the network.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                })
                .build();
        // The body must be longer than 100 bytes for the cut-off to matter: 9 characters of
        // prefix, x's up to 150, then 2 closing characters give 152.
        StringBuilder body = new StringBuilder("{\"text\":\"");
        // Appends one x at a time until the builder holds 150 characters.
        while (body.length() < 150) {
            body.append('x');
        }
        body.append("\"}");
        Request request = new Request.Builder().url("https://api.example.com/api/rest/v3/en/content?seq=7")
                .header("SignKey", "k1")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();

        // Closing releases the canned response; the test only needs the recorded URL.
        client.newCall(request).execute().close();

        // only the first 100 body bytes count
        byte[] signed = ("/api/rest/v3/en/content?seq=7" + "k1" + body.substring(0, 100)).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the Base64 on one line with no trailing newline, as it must be to compare
        // equal to a query value.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signed), Base64.NO_WRAP);
        // The existing seq parameter stays first and sign is appended after it; SignKey itself
        // does not appear in the query.
        assertEquals("seq=7&sign=" + expected, sent.get().encodedQuery());
    }
}
