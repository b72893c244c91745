package com.briroza.ds.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with a key made of the first eight bytes of the given key text; the
 * settings hold such values in hex.
 */
public class DesEncryptUtil {

	private final SecretKey key;

	public DesEncryptUtil(String key) throws GeneralSecurityException {
		this.key = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Decrypts a value written in hex into UTF-8 text.
	 */
	public String decrypt(String hex) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
	}
}
