/*
 * Tests EncryptionInteceptor by running OkHttp calls through a client whose second interceptor
 * captures the rewritten request and answers 200 with an empty JSON object, so nothing reaches the
 * network. setUp initialises APIManager with a base URL on port 1 and stores a token and user id,
 * which the interceptor adds as the token header and the loginUserId parameter. Each test
 * recomputes the sign: the salt followed by key=value pairs sorted by key and joined with &,
 * including loginUserId and the timestamp header, with empty values dropped, hashed with MD5 and
 * written as 32 uppercase hex digits. GET requests carry it as a query parameter, JSON bodies as a
 * sign field.
 */
package com.telnevan.qrapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnevan.AppTestBase;
import com.telnevan.qrapi.interceptor.EncryptionInteceptor;

import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The sign and the common headers that every API request gets. */
public class EncryptionInteceptorTest extends AppTestBase {

    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        APIManager.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        // The space in the token shows that the header value is percent-encoded, as tok%20en.
        APIManager.saveToken("tok en");
        APIManager.saveUserId("7");
        // Interceptors run in the order added, so the capturing one sees the request after it has
        // been signed.
        client = new OkHttpClient.Builder()
                .addInterceptor(new EncryptionInteceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger(1, d) reads the digest as a positive number and %032X pads it to 32 uppercase
        // hex digits, so a digest starting with byte 0x0A gives "0A..." rather than losing its
        // leading zero.
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void getQueryIsSignedOverSortedParamsUserAndTimestamp() throws Exception {
        // The query b=2&a=1&e= is signed as a=1&b=2&loginUserId=7&timestamp=..., sorted by key,
        // with the empty e dropped.
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/a/b?b=2&a=1&e=").build()).execute();

        // The timestamp is read back from the header because the expected sign includes it.
        String ts = sent.header("timestamp");
        assertEquals(md5("YOUR_SIGN_SALTa=1&b=2&loginUserId=7&timestamp=" + ts), sent.url().queryParameter("sign"));
        assertEquals("7", sent.url().queryParameter("loginUserId"));
        assertNull("empty values are dropped", sent.url().queryParameter("e"));
        assertEquals("android", sent.header("device"));
        assertEquals("Android", sent.header("placeCode"));
        assertEquals("1.0.0", sent.header("appVersion"));
        assertEquals("tok%20en", sent.header("token"));
    }

    @Test
    public void getQueryValueWithAnAmpersandKeepsItsValueAndSign() throws Exception {
        // addQueryParameter encodes the ampersand, so it stays inside the value, and the sign uses
        // the decoded value with its spaces and ampersand.
        HttpUrl url = HttpUrl.parse("http://127.0.0.1:1/a/b").newBuilder().addQueryParameter("q", "Tom & Jerry").build();
        client.newCall(new Request.Builder().url(url).build()).execute();

        String ts = sent.header("timestamp");
        assertEquals("Tom & Jerry", sent.url().queryParameter("q"));
        assertEquals(md5("YOUR_SIGN_SALTloginUserId=7&q=Tom & Jerry&timestamp=" + ts), sent.url().queryParameter("sign"));
    }

    @Test
    public void jsonBodyIsSignedOverItsFirstLevelValues() throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"b\":\"2\",\"a\":\"1\",\"e\":\"\",\"list\":[3],\"loginUserId\":\"9\"}");
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/a").post(body).build()).execute();

        Buffer buffer = new Buffer();
        sent.body().writeTo(buffer);
        JsonObject json = new JsonParser().parse(buffer.readUtf8()).getAsJsonObject();
        String ts = sent.header("timestamp");
        assertEquals(md5("YOUR_SIGN_SALTa=1&b=2&loginUserId=9&timestamp=" + ts), json.get("sign").getAsString());
        assertFalse(json.has("e"));
        assertEquals(3, json.getAsJsonArray("list").get(0).getAsInt());
    }

    @Test
    public void loggedOutRequestCarriesNoTokenOrUser() throws Exception {
        // After logout the request has no token header and no loginUserId, so the sign covers only
        // timestamp and x, with timestamp sorted first.
        APIManager.logout();
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/a?x=1").build()).execute();

        assertNull(sent.header("token"));
        assertNull(sent.url().queryParameter("loginUserId"));
        assertEquals(md5("YOUR_SIGN_SALTtimestamp=" + sent.header("timestamp") + "&x=1"), sent.url().queryParameter("sign"));
    }
}
