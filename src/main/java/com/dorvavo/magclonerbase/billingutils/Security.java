/*
 * Turns a base64 string into an RSA PublicKey by decoding it and reading the bytes as an X.509
 * SubjectPublicKeyInfo structure.
 */
package com.dorvavo.magclonerbase.billingutils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Security {

    /**
     * Decodes a base64 RSA public key; anything else throws IllegalArgumentException.
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            // Android's Base64.decode throws IllegalArgumentException for malformed input.
            final byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA factory is a platform fault rather than bad input, so it becomes an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException("Invalid key specification", e);
        }
    }
}
