package cris.icms.ntes.train;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The web service's address and the pieces of its request envelope: the digest of a query and its
 * salt, the whole jsonIn value, and the "meta" header pair whose name carries a nonce.
 */
public class ApiHelper {

    /** The service URL; the system property ntes.service.url points it elsewhere. */
    public static String getServiceUrl() {
        return System.getProperty("ntes.service.url", "https://localhost:8443/NTESAppService");
    }

    /** Upper-case hex of the SHA-256 digest of the text. */
    public static String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return CipherUtil.bytesToHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The jsonIn value for a query: digest of query and salt, "#", hex of the AES Base64 text. */
    public static String encodeRequest(String query) {
        return sign(query.trim() + "REQUEST_SALT_PLACEHOLDER").toUpperCase() + "#"
                + CipherUtil.stringToHex(CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", query.trim()).trim());
    }

    /** A fresh nonce for the name of the "meta" header. */
    public static String generateNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The value of the "meta" header for its nonce. */
    public static String signNonce(String nonce) {
        return sign(nonce + "META_SALT_PLACEHOLDER");
    }
}
