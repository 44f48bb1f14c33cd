/*
 * Converts text between ASCII bytes and ALC byte values 64 to 127 using two lookup tables,
 * asciiToAlcMap for encoding and alcToAsciiMap for decoding. ASCIItoALC and ALCtoASCII each map
 * byte by byte into a new array of the same length and throw GHException at the first byte they
 * cannot map. generateTable prints a list of hex values built by bit manipulation, and main runs a
 * sample string through both conversions.
 */
package com.talnoro.a3.matip.util;

import com.talnoro.utils.throwable.GHException;

public class ALCWireConverter {

/**
 * Indexed directly by ASCII code 0 to 127, with -1 marking a character that has no ALC form; every
 * other entry lies in 64 to 127, the range ALCtoASCII accepts.
 */
static final byte asciiToAlcMap[] = {
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) 0x53,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) -1,
                (byte) 0x71, // <SP>
                (byte) 0x60, //!
                (byte) 0x43, //"
                (byte) 0x49, //#
                (byte) 0x7c, //$
                (byte) 0x70, //%
                (byte) -1, //&
                (byte) -1, //'
                (byte) 0x42, //(
                (byte) 0x62, //)
                (byte) 0x4B, //*
                (byte) 0x72, //+
                (byte) 0x41, //,
                (byte) 0x69, //-
                (byte) 0x48, //.
                (byte) 0x5d, ///
                (byte) 0x6b, //0
                (byte) 0x5f, //1
                (byte) 0x6f, //2
                (byte) 0x4f, //3
                (byte) 0x77, //4
                (byte) 0x57, //5
                (byte) 0x67, //6
                (byte) 0x47, //7
                (byte) 0x7b, //8
                (byte) 0x5b, //9
                (byte) 0x6a, //:
                (byte) 0x73, //;
                (byte) 0x4a, //<
                (byte) 0x63, //=
                (byte) 0x61, //>
                (byte) 0x68, //?
                (byte) 0x7e, //@
                (byte) 0x5c, //A
                (byte) 0x6c, //B
                (byte) 0x4c, //C
                (byte) 0x74, //D
                (byte) 0x54, //E
                (byte) 0x64, //F
                (byte) 0x44, //G
                (byte) 0x78, //H
                (byte) 0x58, //I
                (byte) 0x5e, //J
                (byte) 0x6e, //K
                (byte) 0x4e, //L
                (byte) 0x76, //M
                (byte) 0x56, //N
                (byte) 0x66, //O
                (byte) 0x46, //P
                (byte) 0x7a, //Q
                (byte) 0x5a, //R
                (byte) 0x6d, //S
                (byte) 0x4d, //T
                (byte) 0x75, //U
                (byte) 0x55, //V
                (byte) 0x65, //W
                (byte) 0x45, //X
                (byte) 0x79, //Y
                (byte) 0x59, //Z
                (byte) -1, //[
                (byte) -1, //\  
                (byte) 0x51, //]
                (byte) 0x7f, //^
                (byte) 0x7d, //_
                (byte) -1, //`
                (byte) -1, //a
                (byte) -1, //b
                (byte) -1, //c
                (byte) -1, //d
                (byte) -1, //e
                (byte) -1, //f
                (byte) -1, //g
                (byte) -1, //h
                (byte) -1, //i
                (byte) -1, //j
                (byte) -1, //k
                (byte) -1, //l
                (byte) -1, //m
                (byte) -1, //n
                (byte) -1, //o
                (byte) -1, //p
                (byte) -1, //q
                (byte) -1, //r
                (byte) -1, //s
                (byte) -1, //t
                (byte) -1, //u
                (byte) -1, //v
                (byte) -1, //w
                (byte) -1, //x
                (byte) -1, //y
                (byte) -1, //z
                (byte) -1, //{
                (byte) 0x50, //|
                (byte) 0x52, //}
                (byte) 0x40, //~
                (byte) -1  // <DEL>
};

/**
 * Indexed by ALC value minus 64, so its 64 entries cover ALC values 64 to 127; for example, ALC
 * value 64 reads index 0.
 */
static final byte alcToAsciiMap[] = {
                (byte) 0x7e // ~
                ,(byte) 0x2c // ,
                ,(byte) 0x28 // (
                ,(byte) 0x22 // "
                ,(byte) 0x47 // G
                ,(byte) 0x58 // X
                ,(byte) 0x50 // P
                ,(byte) 0x37 // 7
                ,(byte) 0x2e // .
                ,(byte) 0x23 // #
                ,(byte) 0x3c // <
                ,(byte) 0x2a // *
                ,(byte) 0x43 // C
                ,(byte) 0x54 // T
                ,(byte) 0x4c // L
                ,(byte) 0x33 // 3
                ,(byte) 0x7c // |
                ,(byte) 0x5d // ]
                ,(byte) 0x7d // }
                ,(byte) 0xa // <NL> or <LF>
                ,(byte) 0x45 // E
                ,(byte) 0x56 // V
                ,(byte) 0x4e // N
                ,(byte) 0x35 // 5
                ,(byte) 0x49 // I
                ,(byte) 0x5a // Z
                ,(byte) 0x52 // R
                ,(byte) 0x39 // 9
                ,(byte) 0x41 // A
                ,(byte) 0x2f // /
                ,(byte) 0x4a // J
                ,(byte) 0x31 // 1
                ,(byte) 0x21 // !
                ,(byte) 0x3e // >
                ,(byte) 0x29 // )
                ,(byte) 0x3d // =
                ,(byte) 0x46 // F
                ,(byte) 0x57 // W
                ,(byte) 0x4f // O
                ,(byte) 0x36 // 6
                ,(byte) 0x3f // ?
                ,(byte) 0x2d // -
                ,(byte) 0x3a // :
                ,(byte) 0x30 // 0
                ,(byte) 0x42 // B
                ,(byte) 0x53 // S
                ,(byte) 0x4b // K
                ,(byte) 0x32 // 2
                ,(byte) 0x25 // %
                ,(byte) 0x20 // <space>
                ,(byte) 0x2b // +
                ,(byte) 0x3b // ;
                ,(byte) 0x44 // D
                ,(byte) 0x55 // U
                ,(byte) 0x4d // M
                ,(byte) 0x34 // 4
                ,(byte) 0x48 // H
                ,(byte) 0x59 // Y
                ,(byte) 0x51 // Q
                ,(byte) 0x38 // 8
                ,(byte) 0x24 // $
                ,(byte) 0x5f // _
                ,(byte) 0x40 // @
                ,(byte) 0x5e // ^
};

/**
 * Decodes one byte at a time into a new zero-filled array of the same length; an empty input gives
 * an empty array.
 */
public static byte[] ALCtoASCII(byte[] chars) throws GHException {
        byte result[] = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
                // Java bytes are signed, so values 128 to 255 arrive here as negatives and fall
                // into the else branch; accepting only 64 to 127 keeps srcVal-64 within the
                // table's indexes 0 to 63.
                int srcVal = chars[i];
                if (srcVal >= 64) {
                        // Value 81 is ']' and also the ETX trailer. As the last byte it skips
                        // the lookup, so its output byte stays 0 and passes the -1 check.
                        if (srcVal != 81 || i < chars.length - 1) {
                                result[i] = alcToAsciiMap[srcVal-64];
                        }
                        // Tests the stored byte, so a -1 table entry is rejected just like an
                        // out-of-range input; the message includes the whole input decoded with
                        // the platform charset.
                        if (result[i] == -1) {
                                throw new GHException("Invalid encoded ALC value of " + srcVal + " at position " + i + "\nMsg: " + new String(chars));
                        } 
                } else {
                        throw new GHException("Invalid encoded ALC value of " + srcVal + " at position " + i + "\nMsg: " + new String(chars));
                }
        }
        return result;
}

/**
 * Encodes one byte at a time, and the first unmappable character aborts the whole conversion with
 * no partial result returned.
 */
public static byte[] ASCIItoALC(byte[] chars) throws GHException {
        byte result[] = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
                int srcVal = chars[i];
                // Carriage return is folded into line feed before the lookup, so CR and LF encode
                // to the same ALC value and a CR-LF pair becomes two identical bytes.
                if (srcVal == 13) {
                        srcVal = 10;
                }
                // Bytes 0 to 127 always index inside the 128-entry table, but a negative byte (128
                // to 255 unsigned) gives a negative index and throws
                // ArrayIndexOutOfBoundsException instead of GHException.
                result[i] = asciiToAlcMap[srcVal];
                if (result[i] == -1) {
                        throw new GHException("Cannot convert ASCII value of " + srcVal + " at position " + i);
                }
        }
        return result;
}

        /**
         * Prints 64 lines, one for each i from 0 to 63. Each i has its low six bits inverted, then
         * reversed in order, then bit 6 set, and the result is printed as a high digit followed by
         * a hex low digit. For i = 1: 1 ^ 0x3F = 0x3E (111110), reversed to 011111 = 0x1F, plus
         * 0x40 gives 0x5F, printed as 5 then F.
         */
        public static void generateTable(String [] args) {
                for (int i = 0; i < 64; i++) {
                        byte flip = (byte) i;
                        flip = (byte)(flip ^ 0x3F);

                        byte result = 0;

                        // reverse the order of the low six bits
                        result |= (flip & 1 << 0) != 0 ? 1 << 5 : 0;
                        result |= (flip & 1 << 1) != 0 ? 1 << 4 : 0;
                        result |= (flip & 1 << 2) != 0 ? 1 << 3 : 0;
                        result |= (flip & 1 << 3) != 0 ? 1 << 2 : 0;
                        result |= (flip & 1 << 4) != 0 ? 1 << 1 : 0;
                        result |= (flip & 1 << 5) != 0 ? 1 << 0 : 0;
                        // Setting bit 6 puts every value in 64 to 127; the low six bits never pass
                        // 63, so the byte stays positive and result/16 prints 4 to 7.
                        result |= 1 << 6;

                        System.out.print(result/16);
                        // Keeps only the low hex digit; the switch covers all sixteen values, so
                        // every line ends in a digit or a letter A to F.
                        result &= 0x0F;
                        switch (result) {
                                case 0: 
                                case 1:
                                case 2:
                                case 3:
                                case 4: 
                                case 5:
                                case 6:
                                case 7: 
                                case 8:
                                case 9:
                                        System.out.println(result);
                                        break;
                                case 10:
                                        System.out.println("A");
                                        break;
                                case 11:
                                        System.out.println("B");
                                        break;
                                case 12:
                                        System.out.println("C");
                                        break;
                                case 13:
                                        System.out.println("D");
                                        break;
                                case 14:
                                        System.out.println("E");
                                        break;
                                case 15:
                                        System.out.println("F");
                                        break;
                        }

                }
        }

/**
 * Runs the sample through ASCIItoALC and back, then prints it; if either conversion throws, f is
 * never reassigned, so the original input bytes are printed after the stack trace.
 */
public static void main(String[] args) {
        String s = "ZUSER\nTEST+";
        s = "BSM\n.V/b/\nBENDBSM";
        // getBytes uses the platform default charset, and the sample's newline becomes byte 10.
        byte[] f = s.getBytes();
        try {
                byte[] b = ASCIItoALC(f);
                f = ALCtoASCII(b);
        } catch (Exception e) {
                e.printStackTrace();
        }
        System.out.println(new String(f));
}

}
