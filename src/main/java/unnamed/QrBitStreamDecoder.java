/*
 * Turns the corrected data bytes of a QR symbol into text using ZXing's types. decode reads a
 * 4-bit mode indicator, hands each segment to a helper that appends to one shared StringBuilder
 * and advances the shared BitSource, and repeats until a terminator or until fewer than 4 bits
 * remain. ECI and FNC1 segments only set state that later segments or the result read: the charset
 * for byte segments, '%' handling in alphanumeric text, and the symbology modifier.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class QrBitStreamDecoder {

   public static final int GB2312_SUBSET = 1;
   /**
    * Alphanumeric mode character map
    */
   public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

   public static DecoderResult decode(byte[] bytes, Version version, ErrorCorrectionLevel ecLevel, Map<DecodeHintType, ?> hints) throws FormatException {
      //1.比特源
      BitSource bits = new BitSource(bytes);
      //2.结果缓冲
      StringBuilder result = new StringBuilder(50);
      //3.字节段
      List<byte[]> byteSegments = new ArrayList<>(1);
      //4.纠错级别
      String ecLevelString = null;
      //5.编码单元集（ECI = Extended Channel Interpretation）
      CharacterSetECI currentCharacterSetECI = null;
      //6.结构化追加序号
      int structuredAppendSequenceNumber = -1;
      //7.结构化追加信息
      int structuredAppendParity = -1;
      //8.FNC1模式
      boolean fc1InEffect = false;
      //9.应用位置 1
      int applicationIndicator1Position = 0;
      //10.应用位置 2
      int applicationIndicator2Position = 0;
      // BitSource.readBits throws IllegalArgumentException when asked for more bits than remain;
      // the catch below turns that, e.g. from the unchecked reads in the ECI or HANZI branches,
      // into FormatException.
      try {
         Mode mode;
         do {
            // Fewer than 4 bits cannot hold a mode indicator, so leftover padding ends decoding
            // instead of failing.
            if (bits.available() < 4) {
               // 如果剩余比特位小于4个，视为 TERMINATOR，结束解码
               mode = Mode.TERMINATOR;
            } else {
               //读取4个比特位，得到对应的模式
               mode = Mode.forBits(bits.readBits(4));
            }
            // 根据模式分别处理
            switch (mode) {
               case TERMINATOR:
                  break;
               // FNC1 only sets flags: fc1InEffect changes later alphanumeric segments, and the
               // position flags choose the symbology modifier at the end.
               case FNC1_FIRST_POSITION:
                  fc1InEffect = true;
                  applicationIndicator1Position = 1;
                  break;
               case FNC1_SECOND_POSITION:
                  fc1InEffect = true;
                  applicationIndicator2Position = 1;
                  break;
               case STRUCTURED_APPEND:
                  if (bits.available() < 16) {
                     throw FormatException.getFormatInstance();
                  }
                  // 结构化追加模式需要 16 个比特，其中8个比特位表示序号，紧接着的8个比特位表示奇偶校验
                  structuredAppendSequenceNumber = bits.readBits(8);
                  structuredAppendParity = bits.readBits(8);
                  break;
               case ECI:
                  // An ECI value that CharacterSetECI does not know is rejected; a known one
                  // applies to every later byte segment until the next ECI.
                  int value = readEci(bits);
                  currentCharacterSetECI = CharacterSetECI.getCharacterSetECIByValue(value);
                  if (currentCharacterSetECI == null) {
                     throw FormatException.getFormatInstance();
                  }
                  break;
               // The subset field comes before the count; for a subset other than GB2312 nothing
               // is appended and no character bits are read here.
               case HANZI:
                  // 前4个比特位为子集标志
                  int subset = bits.readBits(4);
                  //计算出编码的字符个数
                  int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
                  // Only the GB2312 subset produces text.
                  if (subset == GB2312_SUBSET) {
                     decodeHanzi(bits, result, countHanzi);
                  }
                  break;
               default:
                  // 否则使用普通编码模式，首先得到计数的大小 占 countBits 个比特位
                  int count = bits.readBits(mode.getCharacterCountBits(version));
                  switch (mode) {
                     case NUMERIC:
                        decodeNumeric(bits, result, count);
                        break;
                     case ALPHANUMERIC:
                        decodeAlphanumeric(bits, result, count, fc1InEffect);
                        break;
                     case BYTE:
                        decodeByteSegment(bits, result, count, currentCharacterSetECI, byteSegments, hints);
                        break;
                     case KANJI:
                        decodeKanji(bits, result, count);
                        break;
                     default:
                        throw FormatException.getFormatInstance();
                  }
                  break;
            }
         } while (mode != Mode.TERMINATOR);
      } catch (IllegalArgumentException iae) {
         // 解码中抛出的 IllegalArgumentException 都会转化成 FormatException
         throw FormatException.getFormatInstance();
      }

      // With an ECI the modifier is 2, 4 for FNC1 first or 6 for FNC1 second; FNC1 first wins when
      // both were seen. Without an ECI, no FNC1 gives 1. byteSegments is passed as null when no
      // byte segment was read.
      int symbologyModifier;
      if (currentCharacterSetECI != null) {
         // 如果使用了 ECI 编码，确定符号修饰符
         if (applicationIndicator1Position != 0) {
            symbologyModifier = 4;
         } else if (applicationIndicator2Position != 0) {
            symbologyModifier = 6;
         } else {
            symbologyModifier = 2;
         }
      } else if (applicationIndicator1Position != 0) {
         //FNC1第一位置对应的符号修饰符为3
         symbologyModifier = 3;
      } else if (applicationIndicator2Position != 0) {
         //FNC1第二位置对应的符号修饰符为5
         symbologyModifier = 5;
      } else {
         //都不适用则为基础修饰符
         symbologyModifier = 1;
      }
      //封装二维码编码值，构造DecoderResult
      return new DecoderResult(
              bytes,
              result.toString(),
              byteSegments.isEmpty() ? null : byteSegments,
              ecLevel == null ? ecLevelString : ecLevel.toString(),
              structuredAppendSequenceNumber,
              structuredAppendParity,
              symbologyModifier);
   }

   /**
    * Each character takes 13 bits, so count*13 is checked up front and the loop reads without
    * further checks. The value splits into value / 0xC0 and value % 0xC0, is offset into one of
    * two Shift_JIS ranges and stored as two bytes. Example: 200 gives 1 and 8, assembled 0x0108,
    * plus 0x8140 is 0x8248, bytes 0x82 0x48.
    */
   public static void decodeKanji(BitSource bits, StringBuilder result, int count) throws FormatException {
      if (count * 13 > bits.available()) {
         throw FormatException.getFormatInstance();
      }

      byte[] buffer = new byte[2 * count];
      int offset = 0;
      while (count > 0) {
         int twoBytes = bits.readBits(13);
         int assembledTwoBytes = (twoBytes / 0xC0) << 8 | (twoBytes % 0xC0);
         int twoBytesValue;
         // The threshold picks the base; the largest 13-bit input, 8191, assembles to 0x2A7F and
         // becomes 0xEBBF.
         if (assembledTwoBytes < 0x00_1F00) {
            twoBytesValue = assembledTwoBytes + 0x8140;
         } else {
            twoBytesValue = assembledTwoBytes + 0xC140;
         }

         buffer[offset] = (byte) (twoBytesValue >> 8);

         buffer[offset + 1] = (byte) twoBytesValue;
         offset += 2;
         count--;
      }
      result.append(new String(buffer, StringUtils.SHIFT_JIS_CHARSET)); // 指定字符编码集
   }

   /**
    * Digits are packed three per 10 bits, then a tail of two per 7 bits or one per 4 bits, e.g.
    * count 7 reads 10, 10 and 4 bits. A 10-bit value of 987 gives '9', '8', '7'; values of 1000,
    * 100 or 10 and above for their group are rejected.
    */
   public static void decodeNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
      while (count >= 3) {
         if (bits.available() < 10) {
            throw FormatException.getFormatInstance();
         }
         int threeDigitsBits = bits.readBits(10);
         if (threeDigitsBits >= 1000) {
            throw FormatException.getFormatInstance();
         }
         result.append(toAlphanumericChar(threeDigitsBits / 100));
         result.append(toAlphanumericChar(threeDigitsBits / 10 % 10));
         result.append(toAlphanumericChar(threeDigitsBits % 10));
         count -= 3;
      }
      if (count == 2) {
         if (bits.available() < 7) {
            throw FormatException.getFormatInstance();
         }
         int twoDigitsBits = bits.readBits(7);
         if (twoDigitsBits >= 100) {
            throw FormatException.getFormatInstance();
         }
         result.append(toAlphanumericChar(twoDigitsBits / 10));
         result.append(toAlphanumericChar(twoDigitsBits % 10));
      } else if (count == 1) {
         if (bits.available() < 4) {
            throw FormatException.getFormatInstance();
         }
         int digitBits = bits.readBits(4);
         if (digitBits >= 10) {
            throw FormatException.getFormatInstance();
         }
         result.append(toAlphanumericChar(digitBits));
      }
   }

   /**
    * Same shape as decodeKanji but for GB2312, splitting by 0x60; without a GB2312 charset on the
    * runtime the segment fails with FormatException.
    */
   public static void decodeHanzi(BitSource bits, StringBuilder result, int count) throws FormatException {
      if (StringUtils.GB2312_CHARSET == null) {
         throw FormatException.getFormatInstance();
      }

      if (count * 13 > bits.available()) {
         throw FormatException.getFormatInstance();
      }

      byte[] buffer = new byte[2 * count];
      int offset = 0;
      while (count > 0) {
         int twoBytes = bits.readBits(13);
         // Division binds tighter than the shift, so this is (value / 0x60) << 8. Example: 97
         // gives 1 and 1, assembled 0x0101, below 0x0A00, plus 0xA1A1 is 0xA2A2, bytes 0xA2 0xA2.
         int assembledTwoBytes = (twoBytes / 0x60 << 8) | (twoBytes % 0x60);
         int twoBytesValue;
         if (assembledTwoBytes < 0x00_0A00) {
            twoBytesValue = assembledTwoBytes + 0x00_A1A1;
         } else {
            twoBytesValue = assembledTwoBytes + 0x00_A6A1;
         }

         buffer[offset] = (byte) ((twoBytesValue >> 8) & 0xFF);

         buffer[offset + 1] = (byte) (twoBytesValue & 0xff);
         offset += 2;
         count--;
      }
      result.append(new String(buffer, StringUtils.GB2312_CHARSET)); // 指定字符编码集
   }

   /**
    * Reads count raw bytes after checking 8*count bits remain. With no ECI seen the charset is
    * guessed from the bytes and hints; otherwise the ECI's charset is used. The raw bytes are also
    * kept in byteSegments, apart from the decoded text.
    */
   public static void decodeByteSegment(BitSource bits, StringBuilder result, int count,
                                        CharacterSetECI currentCharacterSetECI,
                                        Collection<byte[]> byteSegments,
                                        Map<DecodeHintType, ?> hints) throws FormatException {
      if (8 * count > bits.available()) {
         throw FormatException.getFormatInstance();
      }

      byte[] readBytes = new byte[count];
      for (int i = 0; i < count; i++) {
         //读取8位字节
         readBytes[i] = (byte) bits.readBits(8);
      }
      // 未指定 ECI 时根据内容和提示猜测编码，否则使用 ECI 指定的编码
      Charset encoding = currentCharacterSetECI == null
              ? StringUtils.guessCharset(readBytes, hints)
              : currentCharacterSetECI.getCharset();
      result.append(new String(readBytes, encoding));
      byteSegments.add(readBytes);
   }


   /**
    * Codes of 45 or more throw; callers rely on this as a range check, e.g. an 11-bit value of
    * 2047 gives 2047 / 45 = 45 and is rejected.
    */
   public static char toAlphanumericChar(int value) throws FormatException {
      if (value >= ALPHANUMERIC_CHARS.length) {
         throw FormatException.getFormatInstance();
      }
      return ALPHANUMERIC_CHARS[value];
   }

   /**
    * Example: an 11-bit value of 461 gives index 10, 'A', and 11, 'B'. start marks where this
    * segment's text begins, so the FNC1 pass below rewrites only this segment.
    */
   public static void decodeAlphanumeric(BitSource bits,
                                         StringBuilder result,
                                         int count,
                                         boolean fc1InEffect) throws FormatException {
      int start = result.length();
      // 每两个字符占11个比特位
      while (count > 1) {
         //如果count > 1 表示至少占11个比特位
         if (bits.available() < 11) {
            throw FormatException.getFormatInstance();
         }
         //11个比特位的值为 第一个字符索引*45 + 第二个字符索引
         int nextTwoCharsBits = bits.readBits(11);
         //除以45和对45取模分别得到两个字符的索引
         result.append(toAlphanumericChar(nextTwoCharsBits / 45));
         result.append(toAlphanumericChar(nextTwoCharsBits % 45));
         count -= 2;
      }
      //发现了奇数个字符的情况，最后一个字符的比特位数是6
      if (count == 1) {
         //如果count = 1 表示占6个比特位
         if (bits.available() < 6) {
            throw FormatException.getFormatInstance();
         }
         result.append(toAlphanumericChar(bits.readBits(6)));
      }
      // After a '%%' pair collapses, the scan moves on past the remaining '%': '%%%' becomes '%'
      // followed by GS.
      if (fc1InEffect) {
         // fc1 模式，转义 `%` 字符
         for (int i = start; i < result.length(); i++) {
            if (result.charAt(i) == '%') {
               if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                  // 使用 `%%` 标识 `%`，删除其中一个`%`
                  result.deleteCharAt(i + 1);
               } else {
                  //使用 `%` 标识 0X1D (GS)
                  result.setCharAt(i, (char) 0x1D);
               }
            }
         }
      }
   }

   /**
    * The first byte's top bits give the length: 0xxxxxxx is a 7-bit value, 10xxxxxx adds one byte
    * for 14 bits, 110xxxxx adds two for 21 bits. Example: 0x81 0x02 gives (0x01 << 8) | 0x02 =
    * 258. A first byte starting with 111 is rejected.
    */
   public static int readEci(BitSource bits) throws FormatException {
      int firstByte = bits.readBits(8);
      if ((firstByte & 0x80) == 0) {
         // just one byte
         return firstByte & 0x7F;
      }
      if ((firstByte & 0xC0) == 0x80) {
         // two bytes
         int secondByte = bits.readBits(8);
         return ((firstByte & 0x3F) << 8) | secondByte;
      }
      if ((firstByte & 0xE0) == 0xC0) {
         // three bytes
         int secondThirdBytes = bits.readBits(16);
         return ((firstByte & 0x1F) << 16) | secondThirdBytes;
      }
      throw FormatException.getFormatInstance();
   }
}
