/*
 * Reads a cached instance id and token from a private SharedPreferences file; nothing here writes
 * to it. getId prefers a directly stored id and otherwise fingerprints a stored RSA public key,
 * while getToken tries one key per scope for the sender id in a fixed order and unwraps
 * JSON-wrapped values. Every read locks on the preferences object, and the nested helpers reenter
 * that same monitor.
 */
package cz.mivonex.memo;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.GuardedBy;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceIdStore {

    /**
     * Keys are pipe-delimited: the id and the public key share the "|S|" prefix, and token keys
     * begin with TOKEN_PREFIX.
     */
    public static final String KEY_PUBLIC_KEY = "|S||P|";
    public static final String PREFS_NAME = "com.google.android.gms.appid";
    public static final String KEY_ID = "|S|id";
    /**
     * getToken checks these first to last and stops at the first non-empty value; the empty scope
     * makes a key that ends in the separator.
     */
    public static final String[] SCOPES = new String[]{"*", "FCM", "GCM", ""};
    public static final String SEPARATOR = "|";
    public static final String TOKEN_PREFIX = "|T|";

    @GuardedBy("iidPrefs")
    public final SharedPreferences prefs;
    public final String senderId;

    /** Default constructor for resolving preferences. */
    public InstanceIdStore(@NonNull ServiceFactory context) {
        this(
                context
                        .getApplicationContext()
                        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
                getSenderId(context));
    }

    /**
     * An explicit override wins. An application id starting "1:" or "2:" must split into exactly
     * four parts and yields the second: "1:123:android:abc" gives "123", while "1:123" or
     * "1::android:abc" gives null. Any other id is returned whole.
     */
    public static String getSenderId(ServiceFactory context) {
        String overrideSenderId = context.getOptions().getSenderId();
        if (overrideSenderId != null) {
            return overrideSenderId;
        }
        String app = context.getOptions().getApplicationId();
        if (app.startsWith("1:") || app.startsWith("2:")) {
            String[] parts = app.split(":");
            if (parts.length != 4) {
                return null;
            }

            String projectNumber = parts[1];
            return projectNumber.isEmpty() ? null : projectNumber;
        }

        return app;
    }

    /**
     * Returns the "token" string of a JSON object, or null when the text is not valid JSON or
     * lacks that key.
     */
    private String parseTokenFromJson(String json) {
        try {
            JSONObject response = new JSONObject(json);
            return response.getString(JSON_TOKEN_KEY);
        } catch (JSONException e) {
            return null;
        }
    }

    /* Parse the public key stored in the shared prefs. If the stored public key is an invalid base64
   string or not a valid X509 encoded RSA key, return null. */
    @Nullable
    private PublicKey parsePublicKey(String s) {
        // Stored keys are URL-safe Base64; a decode failure, bad X.509 data or a missing RSA
        // factory is logged and treated as no key.
        try {
            byte[] publicKeyBytes = Base64.decode(s, Base64.URL_SAFE);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (IllegalArgumentException
                | InvalidKeySpecException
                | NoSuchAlgorithmException e) {
            Log.w("ContentValues", "Invalid key stored " + e);
            return null;
        }
    }

    @Nullable
    private String getStoredId() {
        synchronized (prefs) {
            String id = prefs.getString(KEY_ID, null);
            return id;
        }
    }

    @Nullable
    private String getIdFromStoredKey() {
        synchronized (prefs) {
            String storedPublicKey = prefs.getString(KEY_PUBLIC_KEY, null);
            if (storedPublicKey == null) {
                // no key cached, so no id available yet.
                return null;
            }
            PublicKey publicKey = parsePublicKey(storedPublicKey);
            if (publicKey == null) {
                // the stored key is not usable, so no id is available
                return null;
            }
            // derive the id from the stored public key
            return InstanceIdStore.fingerprintOf(publicKey);
        }
    }

    @Nullable
    public String getId() {
        synchronized (prefs) {
            String storedId = getStoredId();
            if (storedId != null) {
                return storedId;
            }
            return getIdFromStoredKey();
        }
    }

    @Nullable
    public String getToken() {
        synchronized (prefs) {
            for (String scope : SCOPES) {
                // Example: sender "123" and scope "FCM" give the key "|T|123|FCM".
                String key = buildStoreKey(senderId, scope);
                String token = prefs.getString(key, null);
                if (token != null && !token.isEmpty()) {
                    // A value starting with "{" is reduced to its JSON token field, which may come
                    // back null; that null is returned rather than trying the next scope.
                    if (token.startsWith("{")) {
                        token = parseTokenFromJson(token);
                    }
                    return token;
                }
            }
            return null;
        }
    }

    /**
     * Hashes the encoded key with SHA-1, rewrites the first byte to 0x70 plus its low four bits so
     * it falls in 0x70..0x7F, and encodes only the first 8 bytes as unpadded URL-safe Base64,
     * giving 11 characters.
     */
    @Nullable
    public static String fingerprintOf(@NonNull PublicKey pubKey) {
        byte[] publicKeyBytes = pubKey.getEncoded();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] idBytes = digest.digest(publicKeyBytes);
            idBytes[0] = (byte) ((0xF & idBytes[0]) + 0x70);
            String id = Base64.encodeToString(idBytes, 0, 8, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return id;
        } catch (NoSuchAlgorithmException e) {
            Log.w("ContentValues", "Unexpected error, device missing required algorithms");
        }
        return null;
    }

    private String buildStoreKey(@NonNull String senderId, @NonNull String scope) {
        StringBuilder builder = new StringBuilder();
        builder.append(TOKEN_PREFIX);
        builder.append(senderId);
        builder.append(SEPARATOR).append(scope);
        return builder.toString();
    }

    /**
     * This constructor should only be used for testing purposes. (Default
     * constructor is using ServiceFactory as parameter)
     */
    @VisibleForTesting
    public InstanceIdStore(@NonNull SharedPreferences sharedPreferences, @Nullable String senderId) {
        this.prefs = sharedPreferences;
        this.senderId = senderId;
    }

    public static final String JSON_TOKEN_KEY = "token";
    public static final String JSON_OBJECT_START = "{";
}
