/*
 * Exercises local keys with cosign off, through the app's screens and through the SDK directly.
 * The first test walks one key through creation, a CSR, self-signed single and double
 * certificates, import of CA-issued certificates, a PIN change and deletion, checking toasts,
 * labels and the clipboard at each step. The second checks which certificates the key refuses and
 * that a refusal leaves its certificate in place. The third makes a self-signed key through the
 * SDK and signs with both output stream classes. Certificates are parsed and checked with the
 * provider in BC, and issue signs test certificates under throwaway SM2 keys from sm2KeyPair.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.pbkdf.helper.CosSignOutputStream;
import cn.com.ixvolio.cmsdk.base.business.pbkdf.helper.SignOutputStream;
import cn.com.ixvolio.cmsdk.base.business.service.CertificateService;
import cn.com.ixvolio.cmsdk.base.business.service.CertificateStoreService;
import cn.com.ixvolio.cmsdk.base.data.response.ObjectResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.view.index.MainActivity;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemWriter;
import org.junit.Test;

/**
 * With cosign off: a local key from creation, through its CSR, certificates and PIN change,
 * to deletion.
 */
public class KeyTest extends AppTest {

    /**
     * One provider instance passed explicitly to each JCA call, so the SM2 and SM3 algorithms are
     * found without registering it.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    @Test
    public void createCertifyImportCopyChangePinAndDeleteAKey() throws Exception {
        enterAsGuest();
        device.click("add");
        // The first tap has both fields empty and the second has only the alias, so each tap shows
        // one refusal and no key is made.
        device.click("do_apply");
        steps("type alias mykey", "click do_apply");
        // toasts() returns everything shown since its last call, so both refusals arrive together,
        // in order.
        assertEquals(List.of("别名不能为空", "私钥保护口令不能为空"), toasts());
        steps("type cert_pkey_pin 1234", "click do_apply");
        assertScreen(MainActivity.class);
        assertEquals("mykey", text("certificate_name"));
        assertEquals("无证书", text("certificate_type"));

        steps("item module_list 0", "click key_action");
        assertScreen(CertificateDetailActivity.class);
        assertEquals("mykey", text("certificate_detail_my_title"));

        steps("click csr", "type cn alice", "type cert_pkey_pin 1234", "click do_apply");
        // The CSR text is Base64 DER. Its signature must verify under its own public key, which
        // shows the key's private key made it.
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.getDecoder().decode(text("csrText")));
        assertEquals("C=CN,CN=alice", csr.getSubject().toString());
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(csr.getSubjectPublicKeyInfo())));
        device.back();

        steps("click crt", "type name alice", "type cert_pkey_pin 1234", "click do_apply", "back");
        assertEquals("C=CN,CN=alice", text("certificate_detail_my_theme"));
        device.click("certificate_detail_copy_sign");
        X509Certificate selfSigned = parse(clipboard());
        // Verifying under its own public key checks that the certificate is self-signed.
        selfSigned.verify(selfSigned.getPublicKey(), BC);
        // The certificate carries the same public key as the CSR, so both belong to the one key.
        assertArrayEquals(csr.getSubjectPublicKeyInfo().getEncoded(), selfSigned.getPublicKey().getEncoded());

        // cert_type_double makes a signing and an encryption certificate at once, both with the
        // subject given.
        steps("click crt", "type name bob", "type cert_pkey_pin 1234", "click cert_type_double", "click do_apply", "back");
        assertEquals("C=CN,CN=bob", text("certificate_detail_my_theme"));
        assertEquals("C=CN,CN=bob", text("enc_certificate_detail_my_theme"));

        KeyPair ca = sm2KeyPair();
        KeyPair enc = sm2KeyPair();
        // The signing certificate reuses the key's own public key so the import can match it. The
        // encryption certificate gets a fresh pair, whose private key is imported along with it.
        X509Certificate sign = issue("imported", selfSigned.getPublicKey(), KeyUsage.digitalSignature, ca);
        X509Certificate encCert = issue("imported-enc", enc.getPublic(), KeyUsage.dataEncipherment, ca);
        // Discards earlier toasts so the import's assertion sees only its own.
        toasts();
        device.click("importcrt");
        // The signing certificate goes in as PEM and the encryption certificate and key as bare
        // Base64, so both input forms are used.
        device.type("input_cert", pem(sign));
        device.click("add_enc_crt");
        device.type("input_cert_enc", base64(encCert.getEncoded()));
        device.type("input_pk_enc", base64(enc.getPrivate().getEncoded()));
        steps("type input_pin 1234", "click crtimport", "back");
        assertEquals(List.of("导入成功"), toasts());
        assertEquals("C=CN,CN=imported", text("certificate_detail_my_theme"));
        assertEquals("C=CN,CN=imported-enc", text("enc_certificate_detail_my_theme"));
        device.click("certificate_detail_copy_sign");
        // The copy button must give back the imported DER unchanged, Base64-encoded.
        assertEquals(base64(sign.getEncoded()), clipboard());
        device.click("certificate_detail_copy_enc");
        assertEquals(base64(encCert.getEncoded()), clipboard());
        toasts();

        steps("click certificate_detail_my_pin", "type dialog_certificate_pin_old 9999",
                "type dialog_certificate_pin_new 5678", "type dialog_certificate_pin_confirm 5678", "click dialog_ok");
        // Old PIN 9999 is wrong, so the change fails and the dialog stays open; retyping only the
        // old PIN then succeeds with 5678.
        assertTrue(toasts().get(0).startsWith("更改失败"));
        steps("type dialog_certificate_pin_old 1234", "click dialog_ok");
        assertEquals(List.of("更改成功"), toasts());

        steps("click titlebar right", "click dialog_ok", "type dialog_input 1234", "click dialog_ok");
        // Deletion asks for the PIN: 1234 is no longer valid after the change, and 5678 is.
        assertTrue(toasts().get(0).startsWith("删除失败"));
        steps("type dialog_input 5678", "click dialog_ok");
        assertEquals(List.of("删除成功"), toasts());
        assertScreen(MainActivity.class);
        assertTrue(device.find("empty_view").isShown());
    }

    @Test
    public void aLocalKeyGetsNoCaCertificateNorOneOfAnotherKeyOrWithoutSigningUsage() throws Exception {
        enterAsGuest();
        steps("click add", "type alias mykey", "type cert_pkey_pin 1234", "click do_apply",
                "item module_list 0", "click key_action", "click crt", "type name alice", "type cert_pkey_pin 1234",
                "click do_apply");
        toasts();
        // A CA certificate is refused for a key not made with the cosign server. The toast starts
        // with the failure prefix and ends with the reason.
        steps("click cert_type_ca", "click do_apply");
        String shown = toasts().get(0);
        assertTrue(shown, shown.startsWith("签发失败") && shown.endsWith("非协同密钥"));

        steps("back", "click certificate_detail_copy_sign");
        PublicKey key = parse(clipboard()).getPublicKey();
        KeyPair ca = sm2KeyPair();
        device.click("importcrt");
        toasts();
        // Issued to an unrelated fresh key, so no key container matches its public key.
        device.type("input_cert", base64(issue("other", sm2KeyPair().getPublic(), KeyUsage.digitalSignature, ca).getEncoded()));
        device.click("crtimport");
        shown = toasts().get(0);
        assertTrue(shown, shown.startsWith("导入签名证书失败") && shown.endsWith("未找到匹配的容器或容器不存在"));
        // The public key matches this time, but the usage is data encipherment only, so the import
        // is refused for lacking signing.
        device.type("input_cert", base64(issue("enc-only", key, KeyUsage.dataEncipherment, ca).getEncoded()));
        device.click("crtimport");
        shown = toasts().get(0);
        assertTrue(shown, shown.startsWith("导入签名证书失败") && shown.endsWith("证书的密钥用法不支持签名"));
        device.back();
        // After both refusals, the self-signed certificate for alice is still the one shown.
        assertEquals("C=CN,CN=alice", text("certificate_detail_my_theme"));
    }

    @Test
    public void theSdkMakesAKeyWithItsSelfSignedCertificateAndSignsWhatIsWrittenToItsStreams() throws Exception {
        enterAsGuest();
        ObjectResponse made = CBSCertificateStore.getInstance().createSelfCert("C=CN,CN=carol", "1234");
        // ret 0 means success; otherwise the SDK's message becomes the failure text.
        assertEquals(made.getMessage(), 0, made.getRet());
        X509Certificate carol = parse((String) made.getObject());
        carol.verify(carol.getPublicKey(), BC);

        byte[] data = "to be signed".getBytes(StandardCharsets.UTF_8);
        KeyPair pair = sm2KeyPair();
        // SignOutputStream signs with an encoded private key given directly. CosSignOutputStream
        // signs with the key container named by id, opened with its PIN. Both signatures are
        // checked as SM3withSM2 against the matching public key.
        SignOutputStream soft = new SignOutputStream(pair.getPrivate().getEncoded());
        soft.write(data);
        assertTrue(verifies(pair.getPublic(), data, soft.getSignature()));
        String id = new CertificateStoreService().createKey("1234", "dave", "");
        CosSignOutputStream container = new CosSignOutputStream(id, "1234");
        container.write(data);
        assertTrue(verifies(ContainerUtil.getContainer(id, false).getPublicKey(true).toPublickey(), data, container.getSignature()));

        // The two-argument form names no PIN: it makes no key under the key id as PIN.
        assertThrows(CmSdkException.class, () -> new CertificateStoreService().createKey("erin", ""));
        // Only carol and dave exist; the failed call added no key.
        assertEquals(2, new CertificateService().getCertList().size());
    }

    private static boolean verifies(PublicKey key, byte[] data, byte[] signature) throws Exception {
        Signature sm2 = Signature.getInstance("SM3withSM2", BC);
        sm2.initVerify(key);
        sm2.update(data);
        return sm2.verify(signature);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) device.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy buttons put the certificate text in the first item of the primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static X509Certificate parse(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    private static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    /**
     * A certificate for the key, with the given key usage, issued by a test CA.
     */
    private static X509Certificate issue(String cn, PublicKey key, int usage, KeyPair ca) throws Exception {
        Date now = new Date();
        // The serial is the current time in milliseconds and the validity is one day (86,400,000
        // ms). The issuer name is fixed whichever CA key signs.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("C=CN,CN=Test CA"),
                BigInteger.valueOf(now.getTime()), now, new Date(now.getTime() + 86_400_000L), new X500Name("C=CN,CN=" + cn), key);
        // The key usage extension is marked critical; usage is a KeyUsage bit such as
        // digitalSignature or dataEncipherment.
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        return new JcaX509CertificateConverter().setProvider(BC)
                .getCertificate(builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(ca.getPrivate())));
    }

    private static String pem(X509Certificate certificate) throws Exception {
        StringWriter out = new StringWriter();
        // Closing the writer flushes it before the text is read.
        try (PemWriter writer = new PemWriter(out)) {
            writer.writeObject(new PemObject("CERTIFICATE", certificate.getEncoded()));
        }
        return out.toString();
    }

    /**
     * Base64 with no line breaks, matching the clipboard text compared exactly above.
     */
    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
