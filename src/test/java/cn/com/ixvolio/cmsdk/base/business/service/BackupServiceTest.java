/*
 * Drives BackupService as a caller would. Each test starts from a store holding one key, "first",
 * backed up under the password "secret". The tests check three things: restore replaces the live
 * key list with the backed-up one, undoRestore brings back the list as it stood before the
 * restore, and a wrong password or a backup with no key store leaves the list untouched. Backup
 * and restore answer through listener callbacks, so each call is followed by waitFor, which runs
 * the main looper until the Outcome records an answer.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.ixvolio.cmsdk.base.CMSDK;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.listener.BackupListener;
import cn.com.ixvolio.cmsdk.base.listener.RestoreListener;
import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.optd.utils.PKCS5PBES2;

import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The key store backed up under a password, restored over later changes, and the restore
 * undone, as a caller of the service would do it.
 */
public class BackupServiceTest extends AppTest {

    /**
     * What the service reported to a listener.
     */
    private static class Outcome implements BackupListener, RestoreListener {
        /**
         * Every callback sets this, so waitFor stops on success and failure alike.
         */
        boolean done;
        byte[] data;
        Exception error;

        @Override
        public void onSuccess(byte[] data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onException(Exception ex) {
            error = ex;
            done = true;
        }
    }

    private final CertificateStoreService store = new CertificateStoreService();
    private BackupService service;
    private byte[] backup;

    @Before
    public void backUpAStoreOfOneKey() throws Exception {
        // The SDK is initialised on the test application before the key is made and the backup
        // taken.
        CMSDK.init(RuntimeEnvironment.getApplication(), "user");
        store.createKey("1234", "first", "");
        service = new BackupService();
        Outcome outcome = new Outcome();
        service.backup("secret", outcome);
        backup = waitFor(outcome).data;
        assertNull(outcome.error);
        assertNotNull(backup);
    }

    @Test
    public void restoreBringsBackTheBackedUpStoreAndUndoReturnsTheLaterOne() throws Exception {
        // A key made after the backup, which the restore must discard.
        store.createKey("1234", "second", "");
        assertEquals(Set.of("first", "second"), aliases());

        Outcome outcome = new Outcome();
        service.restore("secret", backup, outcome);
        assertNull(waitFor(outcome).error);
        assertEquals(Set.of("first"), aliases());

        // Called with no waitFor: the assertion right after it expects the list already changed.
        service.undoRestore();
        assertEquals(Set.of("first", "second"), aliases());
    }

    @Test
    public void aWrongPasswordRestoresNothingAndThereIsNoRestoreToUndo() throws Exception {
        Outcome outcome = new Outcome();
        service.restore("wrong", backup, outcome);
        assertNotNull(waitFor(outcome).error);
        // The failed decryption leaves the live store as it was.
        assertEquals(Set.of("first"), aliases());
        // No restore succeeded, so there is no earlier store to return to, and undoRestore must
        // throw with the message below.
        try {
            service.undoRestore();
            fail("undid a restore that did not happen");
        } catch (Exception e) {
            assertEquals("旧版本密钥库不存在", e.getMessage());
        }
    }

    @Test
    public void aBackupWithoutAKeyStoreIsRefusedAndTheLiveStoreStays() throws Exception {
        ByteArrayOutputStream emptyZip = new ByteArrayOutputStream();
        // Closing a ZipOutputStream with no entries still writes a valid empty archive. Encrypted
        // under the right password, it passes decryption, so the refusal can only come from the
        // missing key store.
        new ZipOutputStream(emptyZip).close();
        Outcome outcome = new Outcome();
        service.restore("secret", new PKCS5PBES2().encrypt(emptyZip.toByteArray(), "secret".toCharArray()), outcome);
        assertNotNull(waitFor(outcome).error);
        assertEquals(Set.of("first"), aliases());
    }

    private Set<String> aliases() {
        // A TreeSet, so the comparison with Set.of ignores the order of getCertList.
        Set<String> aliases = new TreeSet<>();
        for (Certificate certificate : new CertificateService().getCertList()) {
            aliases.add(certificate.getAlias());
        }
        return aliases;
    }

    /**
     * Runs the main looper, where the service reports, until the listener has heard.
     */
    private static Outcome waitFor(Outcome outcome) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep, about ten seconds, before the assertion below
        // fails with "no answer".
        for (int i = 0; i < 1000 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }
}
