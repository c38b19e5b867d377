package com.dravefen;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the AES key and IV that FuncServerInfo receives from the AS3 side.
 */
public class CryptoManager
{
    private static final CryptoManager instance_ = new CryptoManager();

    SecretKeySpec key_spec_ = null;
    IvParameterSpec iv_spec_ = null;

    public static CryptoManager getInstance()
    {
        return instance_;
    }

    /**
     * Throws IllegalArgumentException on an empty key, and keeps the old key and IV then.
     */
    public void init(final String in_key, final String in_iv)
    {
        final SecretKeySpec a_key_spec = new SecretKeySpec(in_key.getBytes(StandardCharsets.UTF_8), "AES");
        iv_spec_ = new IvParameterSpec(in_iv.getBytes(StandardCharsets.UTF_8));
        key_spec_ = a_key_spec;
    }
}
