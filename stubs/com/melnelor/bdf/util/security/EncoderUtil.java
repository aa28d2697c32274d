// Stand-in for the framework's encryption: AES-256-GCM with the key of setting aes.key, as Base64 text.
package com.melnelor.bdf.util.security;

import com.melnelor.bdf.util.properties.GlobalProperties;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncoderUtil {

  static final int IV_LENGTH = 12;
  private static final SecureRandom RANDOM = new SecureRandom();

  /** A random IV, then the cipher text; null gives null. */
  public static String aes256(String plain) {
    if (plain == null) {
      return null;
    }
    try {
      byte[] iv = new byte[IV_LENGTH];
      RANDOM.nextBytes(iv);
      byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("AES encryption failed", e);
    }
  }

  /** The 256-bit key is the SHA-256 digest of the configured secret. */
  static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
    String secret = GlobalProperties.getProperty("aes.key");
    if (secret == null) {
      throw new IllegalStateException("setting aes.key is missing");
    }
    byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
    return cipher;
  }
}
