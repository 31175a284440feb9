/*
 * Builds the pieces of an encrypted login body. randomString makes the passphrase, iv and salt
 * make fresh random bytes, encryptAES derives a key from passphrase and salt and encrypts the
 * body, and encryptRSA encrypts the passphrase with the server key. One SecureRandom is shared by
 * all random output. The returned strings carry only ciphertext, so the caller must send the same
 * iv and salt along for decryption.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login envelope: an AES key derived from a random passphrase encrypts the body, and the
 * passphrase goes RSA-encrypted with the server's public key. The server undoes it with the same
 * parameters.
 */
public class EncryptUtils {

    /**
     * The 62 letters and digits the passphrase is drawn from; with 32 draws the passphrase is 32
     * ASCII characters, so 32 bytes in UTF-8.
     */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int RANDOM_STRING_LENGTH = 32;
    /**
     * AES/CBC needs an IV of exactly one 16-byte block.
     */
    private static final int IV_BYTES = 16;
    private static final int SALT_BYTES = 16;
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_DERIVATION = "PBKDF2WithHmacSHA1";
    private static final int KEY_DERIVATION_ITERATIONS = 1000;
    /**
     * PBKDF2 yields 128 bits, a 16-byte key, so AES runs as AES-128.
     */
    private static final int AES_KEY_BITS = 128;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString() {
        StringBuilder sb = new StringBuilder(RANDOM_STRING_LENGTH);
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            // nextInt(62) gives an index from 0 to 61, each character equally likely.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * @param publicKey Base64 of the X.509 encoded RSA key, as /api/common/pubkey gives it
     */
    public static String encryptRSA(String text, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The key string must decode from Base64 to X.509 SubjectPublicKeyInfo bytes; otherwise
        // generatePublic throws InvalidKeySpecException.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits input to the key's byte length minus 11, e.g. 245 bytes for a
        // 2048-bit key, which the 32-byte passphrase fits. NO_WRAP keeps the Base64 output on a
        // single line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static byte[] iv() {
        return randomBytes(IV_BYTES);
    }

    public static byte[] salt() {
        return randomBytes(SALT_BYTES);
    }

    public static String encryptAES(String passphrase, String plaintext, byte[] iv, byte[] salt) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            BadPaddingException, IllegalBlockSizeException {
        PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), salt, KEY_DERIVATION_ITERATIONS, AES_KEY_BITS);
        // The same passphrase and salt always derive the same key, which is what lets the other
        // side rebuild it.
        byte[] keyBytes = SecretKeyFactory.getInstance(KEY_DERIVATION).generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        // The iv passed in must be 16 bytes, or init throws InvalidAlgorithmParameterException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding rounds the ciphertext up to whole 16-byte blocks, so a 20-byte body
        // becomes 32 bytes before Base64.
        return Base64.encodeToString(cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
