/*
 * Encrypts bytes with an RSA public key under PKCS#1 v1.5 padding and reports any failure as a
 * null result.
 */
package com.lorrania.foreign.crypto;

import java.security.PublicKey;

import javax.crypto.Cipher;

//***************************************************************************/
//
//	说明：RSA 加密
//
//***************************************************************************/
public final class RsaEncryptor
{
	/**
	 * 使用RSA算法加密内容.
	 *
	 * @param content 内容
	 * @return 加密数组，失败时为 null
	 */
	public static byte[] encryptRsa(byte[] content, PublicKey publicKey)
	{
		byte[] enRSAByte = null;

		try {
			// The input must fit the key: a 2048-bit key takes at most 245 bytes.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);// 执行加密操作
			enRSAByte = cipher.doFinal(content);// 通过密码器操作，得到加密后的字节数组
		} catch (Exception e) {
		}

		return enRSAByte;
	}
}
