/*
 * Verifies a SHA1-with-RSA signature over the UTF-8 bytes of content with a Base64 X.509 public
 * key, turning every setup or decoding failure into a SignatureException.
 */
package com.belralio.customer.alipay;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝返回结果验签 (SHA1withRSA)
 */
public class SignUtils {

    /**
     * @param content   签名前的原始内容
     * @param sign      Base64 编码的签名
     * @param publicKey Base64 编码的 X.509 公钥
     * @return 签名是否正确
     */
    public static boolean doCheck(String content, String sign, String publicKey) throws SignatureException {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            // A well-formed signature that does not match gives false rather than an exception.
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (SignatureException e) {
            // Rethrown as is; SignatureException is a GeneralSecurityException, so without this
            // clause the next one would wrap it again.
            throw e;
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            throw new SignatureException(e);
        }
    }
}
