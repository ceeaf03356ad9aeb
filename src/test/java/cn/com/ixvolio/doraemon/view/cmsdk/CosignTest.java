package cn.com.ixvolio.doraemon.view.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.cmsdk.base.CMSDK;
import cn.com.ixvolio.cmsdk.base.config.Cosign;
import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.view.index.MainActivity;
import cn.com.ixvolio.stubs.cosign.CosignServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 6 to 8 against the cosign server stand-in: its settings, keys made with it and
 * certificates issued by its CA, and their use.
 */
public class CosignTest extends AppTest {

    private static final String APP_ID = "app-7f3a";
    private static final String SECRET = "s3cret-9b1e";
    private static final String PIN = "246810";

    private CosignServer server;
    private int port;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The settings with a CA certificate turn TLS on and keys are made on the server;
     * cleared, keys are made here again.
     */
    @Test
    public void savesTheServerWithItsCaAndClearsIt() throws Exception {
        startServer(true);
        enterAsGuest();
        device.click("add");
        assertTrue(device.top().findViewById(R.id.setting_tip).isShown());

        saveSettings(server.getCaBase64(), SECRET);
        assertEquals("设置成功", toasts().get(0));
        assertScreen(KeyApplyActivity.class);
        assertFalse(device.top().findViewById(R.id.setting_tip).isShown());

        steps("click titlebar right");
        assertEquals("localhost", text("ssl_ip"));
        assertEquals(String.valueOf(port), text("ssl_port"));
        assertEquals(server.getCaBase64(), text("ssl_cert").replaceAll("\\s", ""));
        assertEquals(APP_ID, text("cons_appid"));
        assertEquals(SECRET, text("cons_appsecret"));
        device.back();

        createKey("remote");
        assertEquals("创建成功", toasts().get(0));
        assertEquals("协同", text("key_type"));

        device.click("add");
        steps("click titlebar right", "click titlebar right");
        device.click("dialog_ok");
        assertTrue(toasts().contains("删除成功"));
        assertScreen(KeyApplyActivity.class);
        assertTrue(device.top().findViewById(R.id.setting_tip).isShown());

        server.stop();
        steps("type alias here", "type cert_pkey_pin " + PIN, "click do_apply");
        assertEquals("创建成功", toasts().get(0));

        // More keys than the screen holds: scrolled down and up, rows are reused, and only the
        // key made on the server is marked as such.
        for (int i = 0; i < 10; i++) {
            device.click("add");
            createKey("here" + i);
        }
        RecyclerView list = (RecyclerView) device.find("module_list");
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, step < 15 ? 100 : -100);
            device.settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.certificate_name)).getText().toString();
                assertEquals(name, "remote".equals(name), row.findViewById(R.id.key_type).isShown());
            }
        }
    }

    /**
     * A port that is no number, a CA that is no Base64 and a CA file that can't be written fail
     * the save and leave the screen open.
     */
    @Test
    public void aBadPortOrCaFailsTheSave() throws Exception {
        enterAsGuest();
        steps("click add", "click titlebar right", "type ssl_ip localhost", "type ssl_port http",
                "type cons_appid " + APP_ID, "type cons_appsecret " + SECRET);
        assertEquals(List.of("设置失败"), saveFails());
        steps("type ssl_port 18080", "type ssl_cert not*base64");
        assertEquals(List.of("设置失败"), saveFails());
        assertTrue(new File(device.top().getFilesDir(), "crt.cer").mkdir());
        device.type("ssl_cert", new CosignServer(0, APP_ID, SECRET, true).getCaBase64());
        assertEquals(List.of("证书保存失败！", "设置失败"), saveFails());
        assertScreen(CosignSettingsActivity.class);
    }

    /**
     * A wrong app secret gets the server's refusal; a CA that did not sign the server's
     * certificate stops the TLS handshake.
     */
    @Test
    public void refusesAWrongSecretAndAForeignCa() throws Exception {
        startServer(true);
        enterAsGuest();
        device.click("add");
        saveSettings(server.getCaBase64(), "not-" + SECRET);
        steps("type alias k", "type cert_pkey_pin " + PIN, "click do_apply");
        String refusal = last(toasts());
        assertTrue(refusal, refusal.startsWith("创建失败") && refusal.endsWith("请求签名无效"));
        assertScreen(KeyApplyActivity.class);

        saveSettings(new CosignServer(0, APP_ID, SECRET, true).getCaBase64(), SECRET);
        device.click("do_apply");
        assertTrue(last(toasts()).startsWith("创建失败"));
        assertScreen(KeyApplyActivity.class);
    }

    /**
     * Settings the SDK cannot use are refused, on the screen and through the older settings
     * constructors that ask for authentication without a CA certificate.
     */
    @Test
    public void refusesSettingsTheSdkCannotUse() throws Exception {
        startServer(false);
        enterAsGuest();
        steps("click add", "click titlebar right", "type ssl_port " + port, "type cons_appid " + APP_ID,
                "type cons_appsecret " + SECRET, "click save");
        List<String> shown = new ArrayList<>();
        waitUntil(() -> shown.addAll(toasts()) || !shown.isEmpty(), 20000, "no answer");
        assertEquals(List.of("设置失败"), shown);

        String url = "http://localhost:" + port;
        assertThrows(IllegalArgumentException.class,
                () -> CMSDK.getInstance().enableCosign(new Cosign(url, null, APP_ID, SECRET, true)));
        assertThrows(IllegalArgumentException.class,
                () -> CMSDK.getInstance().enableCosign(new Cosign(url, null, APP_ID, SECRET, true, PIN)));
    }

    /**
     * A key made on the server, its CSR, and single then double certificates
     * issued by the server's CA and imported into it; the log names the answers' fields, not
     * their values.
     */
    @Test
    public void createsAKeyOnTheServerAndImportsItsCertificates() throws Exception {
        startServer(false);
        enterAsGuest();
        device.click("add");
        saveSettings(null, SECRET);
        createKey("alice");
        assertEquals("协同", text("key_type"));
        assertEquals("无证书", text("certificate_type"));

        steps("item module_list 0", "click key_action", "click csr", "type cn alice", "type cert_pkey_pin " + PIN,
                "click do_apply");
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(text("csrText")));
        assertEquals("C=CN,CN=alice", csr.getSubject().toString());
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(new BouncyCastleProvider())
                .build(csr.getSubjectPublicKeyInfo())));
        device.back();

        issue(false);
        assertEquals("C=CN,O=Cosign Stand-in,CN=Cosign SM2 CA", text("certificate_detail_my_issue"));
        assertEquals("CN=alice", text("certificate_detail_my_theme"));
        assertFalse(device.top().findViewById(R.id.encLayout).isShown());

        issue(true);
        assertEquals("C=CN,O=Cosign Stand-in,CN=Cosign SM2 CA", text("enc_certificate_detail_my_issue"));
        device.back();
        assertEquals("双证书", text("certificate_type"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("res")) {
            assertFalse("a server's answer logged: " + item.msg, item.msg.contains("="));
        }
    }

    /**
     * A cosign key with a single certificate, from the calculation screen's rows and the
     * certificate choice dialogs (decryption on the server); with a double one, from the key's own
     * menu (decryption with the imported key).
     */
    @Test
    public void signsVerifiesDecryptsAndOpensWithTheCosignKey() throws Exception {
        startServer(false);
        enterAsGuest();
        device.click("add");
        saveSettings(null, SECRET);
        createKey("alice");
        steps("item module_list 0", "click key_action");
        issue(false);
        steps("back");

        device.start(".view.cmsdk.CMSDKMainActivity");
        steps("click signature_verify_p1", "click cb_plain_string", "type input_data p1 text", "click do_action",
                "item cert_select_view 0", "type dialog_input " + PIN, "click dialog_ok");
        assertVerified("p1 text", true);
        steps("back", "back", "click signature_verify_p7", "click cb_plain_string", "type input_data p7 text",
                "click do_action", "item cert_select_view 0", "type dialog_input " + PIN, "click dialog_ok");
        assertVerified("p7 text", false);
        steps("back", "back", "click encrypt_decrypt", "click cb_plain_string", "type input_data secret",
                "click do_action", "item cert_select_view 0");
        assertOpened("secret", "解密成功");
        steps("back", "back", "click envelope", "click cb_plain_string", "type input_data sealed",
                "click do_action", "item cert_select_view 0");
        assertOpened("sealed", "解封成功");
        steps("back", "back", "back");

        steps("item module_list 0", "click key_action");
        issue(true);
        steps("back", "item module_list 0", "click p1_sign_action", "click cb_plain_string", "type input_data p1 own",
                "click do_action", "type input_secret_first " + PIN, "click dialog_ok");
        assertVerified("p1 own", true);
        steps("back", "back", "item module_list 0", "click p7_sign_action", "click cb_plain_string", "click cb_p7_attach",
                "type input_data p7 own", "click do_action", "type input_secret_first " + PIN, "click dialog_ok");
        assertVerified("p7 own", false);
        steps("back", "back", "item module_list 0", "click enc_action", "click cb_plain_string",
                "type input_data double", "click do_action");
        assertOpened("double", "解密成功");
        steps("back", "back", "item module_list 0", "click env_action", "click cb_plain_string",
                "type input_data double sealed", "click do_action", "item cert_select_view 0");
        assertOpened("double sealed", "解封成功");
    }

    private void startServer(boolean tls) throws Exception {
        server = new CosignServer(0, APP_ID, SECRET, tls);
        port = server.start();
    }

    /**
     * Opens the settings from the key creation screen's gear, saves them and waits for the screen
     * to close.
     */
    private void saveSettings(String ca, String secret) {
        steps("click titlebar right");
        steps("type ssl_ip localhost", "type ssl_port " + port, "type cons_appid " + APP_ID,
                "type cons_appsecret " + secret);
        device.type("ssl_cert", ca == null ? "" : ca);
        device.click("save");
        waitUntil(() -> !(device.top() instanceof CosignSettingsActivity), 20000, "the screen did not change");
    }

    /**
     * Creates a key from the key creation screen and lands on the key list.
     */
    private void createKey(String alias) {
        steps("type alias " + alias, "type cert_pkey_pin " + PIN, "click do_apply");
        assertScreen(MainActivity.class);
    }

    /**
     * Applies, from the key's details, for a certificate of the server's CA.
     */
    private void issue(boolean isDouble) {
        steps("click crt", "click cert_type_ca");
        if (isDouble) {
            device.click("cert_type_double");
        }
        steps("type name alice", "type cert_pkey_pin " + PIN, "click do_apply");
        assertEquals("签发成功", last(toasts()));
        steps("back");
        assertScreen(CertificateDetailActivity.class);
    }

    /**
     * On the signature's result screen: verifies it, picking the key for a P1 signature.
     */
    private void assertVerified(String plain, boolean p1) {
        waitUntil(() -> device.top() instanceof VerifyActivity, 20000, "the screen did not change");
        assertEquals(plain, text("ver_plain"));
        device.click("do_action");
        if (p1) {
            device.item("cert_select_view", 0);
        }
        assertEquals("验证成功", text("ver_res_tip"));
    }

    /**
     * On the ciphertext's result screen: decrypts or opens it with the key and its PIN.
     */
    private void assertOpened(String plain, String tip) {
        waitUntil(() -> device.top() instanceof VerifyActivity, 20000, "the screen did not change");
        steps("click do_action", "item cert_select_view 0", "type dialog_input " + PIN, "click dialog_ok");
        assertEquals(tip, text("ver_res_tip"));
        assertEquals(plain, text("ver_res"));
    }

    /**
     * Taps save and waits for the failure.
     */
    private List<String> saveFails() {
        List<String> shown = new ArrayList<>();
        device.click("save");
        waitUntil(() -> shown.addAll(toasts()) && shown.contains("设置失败"), 20000, "the save did not fail");
        return shown;
    }

    private static String last(List<String> toasts) {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }
}
