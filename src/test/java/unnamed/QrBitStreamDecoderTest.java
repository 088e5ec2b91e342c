/*
 * Checks QrBitStreamDecoder against zxing end to end. zxing encodes each sample text into a QR
 * symbol at level M, and its modules are copied into a BitMatrix. zxing's own Decoder then pulls
 * the data bytes out of that matrix. Those bytes go to QrBitStreamDecoder.decode together with the
 * symbol's version and error-correction level. The decoded text must match the input for each
 * sample.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import org.junit.Test;

import java.util.Collections;

public class QrBitStreamDecoderTest {

    /** zxing encodes the text; zxing's decoder reads the data bytes back out of the symbol. */
    private static String roundTrip(String text, String charset) throws Exception {
        QRCode qr = Encoder.encode(text, ErrorCorrectionLevel.M,
                charset == null ? null : Collections.singletonMap(EncodeHintType.CHARACTER_SET, charset));
        ByteMatrix symbol = qr.getMatrix();
        BitMatrix bits = new BitMatrix(symbol.getWidth());
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                // ByteMatrix cells may also hold 0 or an unset value, so only cells equal to 1 are
                // treated as dark modules and set in the BitMatrix.
                if (symbol.get(x, y) == 1) {
                    bits.set(x, y);
                }
            }
        }
        byte[] dataBytes = new Decoder().decode(bits).getRawBytes();
        return QrBitStreamDecoder.decode(dataBytes, qr.getVersion(), qr.getECLevel(), null).getText();
    }

    @Test
    public void bytesFromZxingsEncoderDecodeToTheSameText() throws Exception {
        assertEquals("20240518", roundTrip("20240518", null));              // numeric
        assertEquals("DOOR-7 OPEN", roundTrip("DOOR-7 OPEN", null));        // alphanumeric
        assertEquals("https://m.vendor.example/?code=abc", roundTrip("https://m.vendor.example/?code=abc", null)); // byte
        assertEquals("门禁 7号", roundTrip("门禁 7号", "UTF-8"));             // ECI + byte
        assertEquals("日本", roundTrip("日本", "Shift_JIS"));                 // kanji
    }
}
