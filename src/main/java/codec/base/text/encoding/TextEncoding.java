package codec.base.text.encoding;

import android.util.Base64;

/**
 * Bytes as text: the default is Base64 (standard alphabet, no line breaks), its alternative
 * lowercase hexadecimal.
 */
public final class TextEncoding {

    private static final TextEncoding BASE64 = new TextEncoding(false);
    private static final TextEncoding HEX = new TextEncoding(true);
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private final boolean hex;

    private TextEncoding(boolean hex) {
        this.hex = hex;
    }

    public static TextEncoding defaultEncoding() {
        return BASE64;
    }

    public TextEncoding alternative() {
        return hex ? BASE64 : HEX;
    }

    public String encode(byte[] data) {
        if (!hex) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
        }
        return sb.toString();
    }
}
