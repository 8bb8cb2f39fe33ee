/*
 * Turns a passphrase into an AES key by hashing its UTF-8 bytes with MD5, and encrypts strings
 * with AES/CBC/PKCS5Padding, returning lowercase hex. The constructor builds the key and calls
 * initCiphers, which sets up both cipher fields with the same key and IV. encrypt then relies on
 * encryptCipher having been initialised.
 */
package com.ibm.smartapp.amin;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	Cipher encryptCipher;
    Cipher decryptCipher;
    byte[] buffer = new byte[1024];
    
    public AesCipher(String plainkey) {
    	SecretKeySpec secretKeySpec = new SecretKeySpec(md5(plainkey), "AES");
    	initCiphers(secretKeySpec);
    }
    
    /**
     * Adding 0x100 makes every byte print as three hex digits, and substring(1) drops the leading
     * 1. So 0x0a becomes "10a" and then "0a". A null input yields null.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return null;
        String result = "";
        for (int i=0; i<buf.length; i++) {
          result += Integer.toString( ( buf[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }
    
    private static byte[] md5(String s) {
	      try {
	        // Create MD5 Hash
	        byte[] bytesOfMessage = s.getBytes("UTF-8");
	
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        return md.digest(bytesOfMessage);
	      } catch(Exception e){
	         return null; 
	      }
	    }
    
    private void initCiphers(SecretKey secretKey) {
        byte[] ivBytes = new byte[]{ 0, 1, 0x02, 0x03,
                0x04, 0x05, 0x06, 0x07,
                0x08, 0x09, 0x0a, 0x0b,
                0x0c, 0x0d, 0x0e, 0x0f };
        IvParameterSpec paramSpec = new IvParameterSpec(ivBytes);
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * PKCS5 padding rounds up to whole 16-byte blocks, so a 3-byte string gives 16 bytes, or 32
     * hex characters. Any exception is printed and null is returned.
     */
    public String encrypt(String data){
    	try
        {
        	byte[] textEncrypted = encryptCipher.doFinal(data.getBytes("UTF-8"));
            return toHex(textEncrypted);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    	return null;
    }
}
