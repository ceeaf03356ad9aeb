/*
 * Drives the key screens through AppTest's device helpers, with cosign off. Each UI test first
 * calls keyWithDoubleCertificate, which creates key mykey with PIN 1234; every later PIN dialog
 * types 1234 to succeed or 9999 to fail. The first test signs P1 and P7, encrypts and seals, then
 * checks each result on VerifyActivity. The P1 signature is also checked outside the app with
 * Bouncy Castle SM3withSM2 against the certificate the screen shows. The second test covers bad
 * Base64, wrong PINs and a signature altered through tamperSignature. The third checks
 * CMAlgorithmIdentifier name mapping.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.ixvolio.cmsdk.base.cm.CMAlgorithmIdentifier;
import cn.com.ixvolio.doraemon.AppTest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

/**
 * With cosign off: a local key with a self-signed double certificate signs, encrypts and
 * seals, and the result screen verifies, decrypts and opens.
 */
public class UseKeyTest extends AppTest {

    /**
     * One provider instance is handed straight to each getInstance call, so the SM2, SM3 and X.509
     * services come from Bouncy Castle without a global provider registration.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    @Test
    public void signVerifyEncryptDecryptSealAndOpen() throws Exception {
        keyWithDoubleCertificate();

        // Signs the plain text hello with the key's PIN 1234, which should land on the verify
        // screen.
        steps("item module_list 0", "click p1_sign_action", "click cb_plain_string", "type input_data hello",
                "click do_action", "type input_secret_first 1234", "click dialog_ok");
        assertScreen(VerifyActivity.class);
        // Checks the app's signature on its own: ver_cert holds the Base64 certificate and
        // ver_data the Base64 signature over the UTF-8 bytes of hello.
        Signature sm2 = Signature.getInstance("SM3withSM2", BC);
        sm2.initVerify(certificate(text("ver_cert")));
        sm2.update("hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(sm2.verify(Base64.getDecoder().decode(text("ver_data"))));
        // Then the app's own verification, with the first certificate in the list.
        steps("click do_action", "item cert_select_view 0");
        assertEquals("验证成功", text("ver_res_tip"));

        // The P7 signature is made once with the content attached and once detached.
        for (boolean attach : new boolean[]{true, false}) {
            steps("back", "back", "item module_list 0", "click p7_sign_action", "click cb_base64_string");
            if (attach) {
                device.click("cb_p7_attach");
            }
            steps("type input_data aGVsbG8gd29ybGQ=", "click do_action", "type input_secret_first 1234", "click dialog_ok");
            ContentInfo p7 = ContentInfo.getInstance(Base64.getDecoder().decode(text("ver_data")));
            // The encapsulated content is present exactly when cb_p7_attach was clicked.
            assertEquals(attach, SignedData.getInstance(p7.getContent()).getEncapContentInfo().getContent() != null);
            steps("click do_action");
            assertEquals("attach " + attach, "验证成功", text("ver_res_tip"));
        }

        // Encryption needs no PIN; the second do_action decrypts, which takes a certificate and
        // the PIN, and must give back hello.
        steps("back", "back", "item module_list 0", "click enc_action", "click cb_plain_string", "type input_data hello",
                "click do_action", "click do_action", "item cert_select_view 0", "type dialog_input 1234", "click dialog_ok");
        assertEquals("解密成功", text("ver_res_tip"));
        assertEquals("hello", text("ver_res"));

        // Sealing picks a recipient certificate; opening picks a certificate again and asks for
        // the PIN, and the opened content is shown as text.
        steps("back", "back", "item module_list 0", "click env_action", "click cb_base64_string", "type input_data 5L2g5aW9",
                "click do_action", "item cert_select_view 0");
        assertScreen(VerifyActivity.class);
        steps("click do_action", "item cert_select_view 0", "type dialog_input 1234", "click dialog_ok");
        assertEquals("解封成功", text("ver_res_tip"));
        assertEquals("你好", text("ver_res"));
    }

    @Test
    public void wrongDataPinsAndTamperedSignaturesFail() {
        keyWithDoubleCertificate();

        // The '!' is outside the Base64 alphabet, so the input is refused and the use screen
        // stays.
        steps("item module_list 0", "click p1_sign_action", "click cb_base64_string", "type input_data hello!",
                "click do_action");
        assertScreen(UseActivity.class);
        assertEquals(List.of("数据不是有效的Base64编码"), toasts());
        steps("click cb_plain_string", "type input_data hello", "click do_action", "type input_secret_first 9999",
                "click dialog_ok");
        assertScreen(UseActivity.class);
        List<String> shown = toasts();
        assertTrue(shown.toString(), shown.get(0).contains("pin码不正确"));
        // With the right PIN the signature is made, then altered before the app verifies it.
        steps("click do_action", "type input_secret_first 1234", "click dialog_ok");
        tamperSignature();
        steps("click do_action", "item cert_select_view 0");
        assertEquals("验证失败", text("ver_res_tip"));

        steps("back", "back", "item module_list 0", "click p7_sign_action", "click cb_plain_string", "click cb_p7_attach",
                "type input_data hello", "click do_action", "type input_secret_first 9999", "click dialog_ok");
        shown = toasts();
        assertTrue(shown.toString(), shown.get(0).contains("pin码不正确"));
        steps("click do_action", "type input_secret_first 1234", "click dialog_ok");
        tamperSignature();
        steps("click do_action");
        assertEquals("验证失败", text("ver_res_tip"));

        // Decrypting with the wrong PIN ends in a failure on the result screen, not a toast.
        steps("back", "back", "item module_list 0", "click enc_action", "click cb_plain_string", "type input_data hello",
                "click do_action", "click do_action", "item cert_select_view 0", "type dialog_input 9999", "click dialog_ok");
        assertEquals("解密失败", text("ver_res_tip"));
    }

    @Test
    public void upperCasedRsaSignatureNamesGiveTheirUsualForm() {
        // Each name is upper-cased first, so SHA256WITHRSA must map back to SHA256withRSA.
        for (String name : new String[]{"SHA1withRSA", "SHA256withRSA", "SHA384withRSA", "SHA512withRSA"}) {
            assertEquals(name, CMAlgorithmIdentifier.getAlgorithmName(name.toUpperCase()));
        }
    }

    private void keyWithDoubleCertificate() {
        enterAsGuest();
        // Makes key mykey under PIN 1234, then a double-type certificate for bob on it, and goes
        // back to the key list.
        steps("click add", "type alias mykey", "type cert_pkey_pin 1234", "click do_apply", "item module_list 0",
                "click key_action", "click crt", "type name bob", "type cert_pkey_pin 1234", "click cert_type_double",
                "click do_apply", "back", "back");
        toasts();
    }

    /**
     * Changes the last byte of the signature the result screen holds: a byte of the SM2 value s,
     * in a P1 signature as in a P7 one.
     */
    private void tamperSignature() {
        // Only valid while VerifyActivity is on top.
        VerifyActivity verify = (VerifyActivity) device.top();
        byte[] signature = Base64.getDecoder().decode(verify.data);
        // XOR with 1 flips the lowest bit, so 0x3A becomes 0x3B; the verification that follows
        // reads the re-encoded value.
        signature[signature.length - 1] ^= 1;
        verify.data = Base64.getEncoder().encodeToString(signature);
    }

    /**
     * Parses the Base64 DER certificate from the result screen.
     */
    private static X509Certificate certificate(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }
}
