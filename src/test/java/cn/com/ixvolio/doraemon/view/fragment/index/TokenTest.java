/*
 * Tests the one-time password tokens on view_pager page 1. Tokens are added from a typed seed or
 * from a scanned QR code. Adding, deleting, changing the PIN and unlocking each take a PIN. The
 * tests also cover copying a code and the refresh once a second. Each expected code comes from
 * OTPGenerator with the seed and a tick derived from the countdown in the row. Rows are read
 * through RecyclerView view holders. QR images are written as minimal grey PNG files in a
 * temporary folder for the camera step. Sealed seeds are built with PBKDF2-HMAC-SM3 and SM4-CBC
 * from the otpauth prefix and a nonce.
 */
package cn.com.ixvolio.doraemon.view.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.view.index.MainActivity;
import cn.com.ixvolio.doraemon.view.index.QRCodeScanActivity;
import cn.com.ixvolio.optd.utils.OTPGenerator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One-time password tokens on the main screen's second page.
 */
public class TokenTest extends AppTest {

    /**
     * Two different 16-byte hex seeds, so a row showing the wrong seed's code fails.
     */
    private static final String SEED_A = "00112233445566778899aabbccddeeff";
    private static final String SEED_B = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";

    /**
     * Holds the QR PNG files; the rule deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void addTypedTokensUnderAPinThenCopyDeleteChangeThePinAndUnlock() {
        enterAsGuest();
        // The first token sets the PIN, so it is asked twice; 1243 does not match 1234 and only a
        // toast follows, leaving the dialog open for the corrected entry.
        steps("swipe view_pager 1", "click add", "menu input_add",
                "type input_account alice", "type input_secret " + SEED_A, "click dialog_ok",
                "type input_secret_first 1234", "type input_secret_second 1243", "click dialog_ok");
        assertEquals(List.of("两次输入的口令不一致"), toasts());
        // Once the PIN exists, a second token asks for it only once.
        steps("type input_secret_second 1234", "click dialog_ok",
                "click add", "menu input_add",
                "type input_account bob", "type input_secret " + SEED_B, "click dialog_ok",
                "type input_secret_first 1234", "click dialog_ok", "wait 1000");
        // The newer token bob is row 0, so rows are listed newest first.
        assertEquals(2, rows());
        assertToken(0, "bob", SEED_B);
        // The countdown text changing over two seconds shows the timer is running.
        String left = row(1, R.id.circularProgressIndicatorText);
        steps("wait 2000");
        assertNotEquals(left, row(1, R.id.circularProgressIndicatorText));
        assertToken(1, "alice", SEED_A);

        String code = row(1, R.id.secret);
        steps("item module_list 1", "click copy_action");
        assertEquals(List.of("已成功复制到剪切板"), toasts());
        ClipboardManager clipboard = (ClipboardManager) device.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting needs the PIN; the wrong one leaves both rows.
        steps("item module_list 0", "click delete_action", "type input_secret_first 4321", "click dialog_ok");
        assertEquals(List.of("删除失败！"), toasts());
        assertEquals(2, rows());
        steps("item module_list 0", "click delete_action", "type input_secret_first 1234", "click dialog_ok", "wait 1000");
        assertEquals(1, rows());
        assertEquals("alice", row(0, R.id.account));

        // PIN change takes the old PIN, then the new one twice; a wrong old PIN is refused.
        steps("click add", "menu pin_edit", "type input_secret_first 4321",
                "type input_secret_second 5678", "type input_secret_thired 5678", "click dialog_ok");
        assertEquals(List.of("修改失败 口令错误"), toasts());
        steps("click add", "menu pin_edit", "type input_secret_first 1234",
                "type input_secret_second 5678", "type input_secret_thired 5678", "click dialog_ok");
        // A successful change shows no toast.
        assertEquals(List.of(), toasts());

        // After a restart the token page is locked: the old PIN is refused, the new one opens it,
        // and alice is still there.
        device.start(".view.index.LanchActivity");
        steps("swipe view_pager 1", "click unlock_btn", "type input_secret_first 1234", "click dialog_ok");
        assertEquals(List.of("口令错误"), toasts());
        steps("click unlock_btn", "type input_secret_first 5678", "click dialog_ok", "wait 1000");
        assertEquals(1, rows());
        assertToken(0, "alice", SEED_A);
    }

    @Test
    public void addByScanningQrCodesWithAndWithoutNonce() throws Exception {
        enterAsGuest();
        steps("swipe view_pager 1", "click add", "menu qcode_add");
        assertScreen(QRCodeScanActivity.class);
        // A plain seed in the QR code; as the first token it sets the PIN, typed twice.
        steps("camera " + qr("otpauth://totp/alice?issuer=ixv&secret=" + SEED_A),
                "type input_secret_first 1234", "type input_secret_second 1234", "click dialog_ok");
        assertScreen(MainActivity.class);

        // The nonce is 16 bytes and serves as the PBKDF2 salt in sealSeed.
        String nonce = "a0a1a2a3a4a5a6a7a8a9aaabacadaeaf";
        steps("click add", "menu qcode_add",
                "camera " + qr("otpauth://totp/bob?issuer=ixv&nonce=" + nonce + "&secret=" + sealSeed("bob", "ixv", nonce, SEED_B)),
                "type input_secret_first 1234", "click dialog_ok", "wait 1000");
        assertEquals(2, rows());
        assertToken(0, "bob", SEED_B);
        assertToken(1, "alice", SEED_A);

        // Text that is not an otpauth URI is refused with a toast and adds no row.
        steps("click add", "menu qcode_add", "camera " + qr("https://localhost/alice"));
        assertScreen(MainActivity.class);
        assertEquals(List.of("解码失败"), toasts());
        assertEquals(2, rows());
    }

    /**
     * The codes refresh once a second, also when a token is added after all were deleted, and no
     * more once the screen is left.
     */
    @Test
    public void theCodesRefreshOnceASecondUntilTheScreenIsLeft() {
        // alice is added and deleted so the list is empty before bob is added, which checks that
        // the refresh starts again after the list was emptied.
        enterAsGuest();
        steps("swipe view_pager 1", "click add", "menu input_add",
                "type input_account alice", "type input_secret " + SEED_A, "click dialog_ok",
                "type input_secret_first 1234", "type input_secret_second 1234", "click dialog_ok", "wait 1000",
                "item module_list 0", "click delete_action", "type input_secret_first 1234", "click dialog_ok",
                "click add", "menu input_add",
                "type input_account bob", "type input_secret " + SEED_B, "click dialog_ok",
                "type input_secret_first 1234", "click dialog_ok", "wait 1000");
        assertEquals(1, rows());
        // A one-element array, because the anonymous observer can only capture effectively final
        // locals.
        int[] refreshes = {0};
        ((RecyclerView) device.find("module_list")).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        refreshes[0]++;
                    }
                });
        steps("wait 3000");
        // Allows 2 to 5 refreshes over the 3-second wait to absorb timing jitter.
        assertTrue(refreshes[0] + " refreshes in about 3 s", refreshes[0] >= 2 && refreshes[0] <= 5);
        steps("click menu", "click logout");
        // Reset after logout, so only refreshes after leaving the screen are counted.
        refreshes[0] = 0;
        steps("wait 2000");
        assertEquals(0, refreshes[0]);
    }

    /**
     * The row shows the account, the seconds left in the 30-second window as of the timer's last
     * tick, which was a moment ago, and OTPGenerator's code for that moment.
     */
    private void assertToken(int row, String account, String seed) {
        long now = System.currentTimeMillis() / 1000;
        assertEquals(account, row(row, R.id.account));
        int left = Integer.parseInt(row(row, R.id.circularProgressIndicatorText));
        // The shown value is taken as 30 minus the tick's position in the window, so the tick is
        // the latest time up to now that is 30 - left modulo 30; with now 1000 and left 21, 1000 -
        // floorMod(991, 30) = 999, whose position 9 gives 21.
        long tick = now - Math.floorMod(now - (30 - left), 30);
        // A stalled countdown would point to an older tick.
        assertTrue("countdown stopped", now - tick <= 2);
        assertEquals(new OTPGenerator(seed, tick, 30, 6).generateOTP(), row(row, R.id.secret));
    }

    private int rows() {
        return ((RecyclerView) device.find("module_list")).getAdapter().getItemCount();
    }

    private String row(int row, int id) {
        // Null when the row is not laid out, so the assertion names the row.
        RecyclerView.ViewHolder holder = ((RecyclerView) device.find("module_list")).findViewHolderForAdapterPosition(row);
        assertNotNull("no row " + row, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * The secret parameter of a QR code with a nonce: the seed under SM4-CBC with a key derived
     * from the code's own prefix.
     */
    private static String sealSeed(String uid, String issuer, String nonce, String seed) throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        // Password is the otpauth prefix up to the issuer, salt the nonce bytes; 10000 rounds give
        // a 128-bit key, the SM4 key size.
        PBEKeySpec spec = new PBEKeySpec(("otpauth://totp/" + uid + "?issuer=" + issuer).toCharArray(),
                Hex.decode(nonce), 10000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSM3", bc).generateSecret(spec).getEncoded();
        // NoPadding only works because the seed is 16 bytes, exactly one SM4 block.
        Cipher cipher = Cipher.getInstance("SM4/CBC/NoPadding", bc);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"), new IvParameterSpec(new byte[16]));
        return Hex.toHexString(cipher.doFinal(Hex.decode(seed)));
    }

    /**
     * A PNG file (8-bit grey) of the QR code of text, with a wide quiet zone.
     */
    private String qr(String text) throws Exception {
        // Margin 10 gives the wide quiet zone; the size is read back from the matrix, not assumed
        // to be 300.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.MARGIN, 10));
        int size = matrix.getWidth();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        // Closing the deflater finishes the zlib stream before its bytes are taken.
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                // Each scanline starts with filter type 0, followed by one byte per pixel, 0 for
                // dark and 255 for light.
                out.write(0);
                for (int x = 0; x < size; x++) {
                    out.write(matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        File file = folder.newFile();
        try (DataOutputStream png = new DataOutputStream(new FileOutputStream(file))) {
            // The fixed PNG signature.
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // IHDR holds width, height and bit depth 8; the zero-filled bytes after them give
            // colour type 0 (grey), default compression and filter, and no interlace.
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
        }
        return file.getPath();
    }

    /**
     * A PNG chunk: data length, type, data, then a CRC32 over type and data.
     */
    private static void chunk(DataOutputStream png, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.writeInt(data.length);
        png.writeBytes(type);
        png.write(data);
        // The cast keeps the low 32 bits, written big-endian as PNG requires.
        png.writeInt((int) crc.getValue());
    }
}
