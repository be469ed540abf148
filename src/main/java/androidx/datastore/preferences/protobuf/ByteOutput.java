/*
 * Turns a byte string into printable text using C-style escapes, and tests whether a signed byte
 * can start a UTF-8 sequence. It also shares two static SmallSortedMap$EmptySet instances.
 * Subclasses supply UTF-8 decoding, encoding and validation, plus a lazy write of a byte range.
 */
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public abstract class ByteOutput {
    public static final SmallSortedMap$EmptySet$2 ITERABLE = new SmallSortedMap$EmptySet$2();
    public static final SmallSortedMap$EmptySet$1 ITERATOR = new SmallSortedMap$EmptySet$1();

    /**
     * Reads each byte once. Bytes 7 to 13 become letter escapes, and the double quote, apostrophe
     * and backslash get a leading backslash. Printable ASCII is copied as is, and every other byte
     * becomes an octal escape. For example, byte 10 gives "\n" and byte 0 gives "\000".
     */
    public static String escapeBytes(ByteString$LiteralByteString byteString) {
        // The size is only a starting capacity; each escape makes the output longer than the
        // input.
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte byteAt = byteString.byteAt(i);
            switch (byteAt) {
                case 7:
                    sb.append("\\a");
                    break;
                case 8:
                    sb.append("\\b");
                    break;
                case 9:
                    sb.append("\\t");
                    break;
                case 10:
                    sb.append("\\n");
                    break;
                case 11:
                    sb.append("\\v");
                    break;
                case 12:
                    sb.append("\\f");
                    break;
                case 13:
                    sb.append("\\r");
                    break;
                default:
                    switch (byteAt) {
                        case 34:
                            sb.append("\\\"");
                            break;
                        case 39:
                            sb.append("\\'");
                            break;
                        case 92:
                            sb.append("\\\\");
                            break;
                        default:
                            // Bytes are signed, so values 128 to 255 arrive negative and fall
                            // through to the octal branch.
                            if (byteAt >= 32 && byteAt <= 126) {
                                sb.append((char) byteAt);
                                break;
                            } else {
                                // Non-printable bytes become a three-digit octal escape
                                sb.append('\\');
                                // Sign extension fills the high bits, and the mask of 3 keeps the
                                // first digit in 0 to 3. For byte -1, the digits are 3, 7 and 7,
                                // giving "\377".
                                sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                sb.append((char) ((byteAt & 7) + 48));
                                break;
                            }
                    }
            }
        }
        return sb.toString();
    }

    /**
     * UTF-8 continuation bytes 0x80 to 0xBF read as -128 to -65 when signed. Any value above -65
     * is therefore not a continuation byte.
     */
    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }

    /**
     * Each range is given as a start position plus a size, length or limit within the array.
     */
    public abstract String decodeUtf8(byte[] bytes, int index, int size);

    public abstract int encodeUtf8(String in, byte[] out, int offset, int length);

    public abstract int partialIsValidUtf8(byte[] bytes, int index, int limit);

    public abstract void writeLazy(byte[] value, int offset, int length) throws IOException;
}
