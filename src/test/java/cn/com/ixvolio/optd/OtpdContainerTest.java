/*
 * Checks OtpdContainer, the singleton token store. Each call made with a wrong PIN must throw
 * "口令错误" and leave the stored secrets as they were.
 */
package cn.com.ixvolio.optd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.optd.entity.Secret;

import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * The token store's rules that the screens do not show.
 */
public class OtpdContainerTest extends AppTest {

    @Test
    public void aWrongPinLeavesTheStoreAsItWas() throws Exception {
        OtpdContainer container = OtpdContainer.getInstance();
        container.updatePin("1234", "5678");
        // The store must hold no secrets before alice is added, so the count checked at the end
        // comes from this test alone.
        assertFalse(container.hasSecrets());

        Secret alice = new Secret("", "alice", "00112233445566778899aabbccddeeff");
        container.addSecret("1234", alice);
        // Each of the three calls uses the wrong PIN 4321: adding bob, deleting alice and changing
        // the PIN. Each must throw with the same message.
        for (ThrowingRunnable wrongPin : new ThrowingRunnable[]{
                () -> container.addSecret("4321", new Secret("", "bob", "0fabf4db4fc9e28984e52b5d08b5f9df")),
                () -> container.deleteSecret("4321", alice.getId()),
                () -> container.updatePin("4321", "5678")}) {
            assertEquals("口令错误", assertThrows(Exception.class, wrongPin).getMessage());
        }
        // Listing with 1234 must still give only alice. So bob was not added, alice was not
        // deleted, and 1234 still opens the store.
        List<Secret> secrets = container.getSecrets("1234");
        assertEquals(1, secrets.size());
        assertEquals("alice", secrets.get(0).getAccount());
    }
}
