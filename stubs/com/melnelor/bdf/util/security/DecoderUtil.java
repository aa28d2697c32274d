// Stand-in for the framework's decryption, the reverse of EncoderUtil.aes256.
package com.melnelor.bdf.util.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

public class DecoderUtil {

  /** null gives null; text that is not this key's cipher text throws IllegalArgumentException. */
  public static String aes256(String encrypted) {
    if (encrypted == null) {
      return null;
    }
    try {
      byte[] data = Base64.getDecoder().decode(encrypted);
      if (data.length <= EncoderUtil.IV_LENGTH) {
        throw new IllegalArgumentException("not AES cipher text");
      }
      Cipher cipher = EncoderUtil.cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, EncoderUtil.IV_LENGTH));
      byte[] plain = cipher.doFinal(data, EncoderUtil.IV_LENGTH, data.length - EncoderUtil.IV_LENGTH);
      return new String(plain, StandardCharsets.UTF_8);
    } catch (GeneralSecurityException e) {
      throw new IllegalArgumentException("AES decryption failed", e);
    }
  }
}
