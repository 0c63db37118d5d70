// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The server's state: the data file's content, issued tokens, sent codes and the RSA key pair. */
class Data {

    final JsonObject root;
    /** token -> user object in root's "users". */
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** phone -> last verification code sent and not used yet. */
    final Map<String, String> codes = new HashMap<>();
    /** The same codes for the shop host, which checks them on its own (the app logs in to both with one code). */
    final Map<String, String> shopCodes = new HashMap<>();
    final KeyPair keys;

    Data(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        root = new JsonParser().parse(text).getAsJsonObject();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level list of the data, created empty when the file has none. */
    JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first object of a list whose key has this value (compared as text), or null. */
    JsonObject find(String list, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsString().equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    /** One more than the highest "id" in a list. */
    long nextId(String list) {
        long max = 0;
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("id")) {
                max = Math.max(max, object.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    /** A value as text, "" when absent or null. */
    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Decrypts a Base64 RSA/ECB/PKCS1Padding text made with the public key; null when it fails. */
    String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** True, and the code is used up, when it is the one last sent to this phone. */
    boolean useCode(String phone, String code) {
        return useCode(codes, phone, code);
    }

    /** The shop host's check of the code last sent to this phone. */
    boolean useShopCode(String phone, String code) {
        return useCode(shopCodes, phone, code);
    }

    private static boolean useCode(Map<String, String> sent, String phone, String code) {
        if (code == null || !code.equals(sent.get(phone))) {
            return false;
        }
        sent.remove(phone);
        return true;
    }
}
