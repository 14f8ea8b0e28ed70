/*
 * Defines fixed key tables and, from each, the set of characters a text value may contain. Each
 * table is indexed by row, then key, then column, and each key is its own array of strings, so
 * sizes vary between tables and even within one. When an eCharSet constant is created, its
 * constructor walks its table once. It collects each distinct character from column 1 onward,
 * appends any extra characters given with the constant, and caches the result in mChars.
 * AllowedChar, AllowedString and MakeValidString all test against that cached string, so a string
 * that appears only in column 0 never makes a character valid.
 */
package com.galderex.common;

public class cCharSets {

    /**
     * Four rows of 12 keys; columns 1 to 3 carry the digits, both letter cases and the paired
     * symbols, including £. In this table column 0 is either empty or repeats the column 3 symbol,
     * so skipping it loses nothing and every symbol listed here reaches mChars.
     */
    private static final String[][][] UK_ASCII_CHARSET = {
        {
            //row1
            {"!", "1", "1", "!"},     //0
            {"\"", "2", "2", "\""},     //1
            {"£", "3", "3", "£"},     //2
            {"$", "4", "4", "$"},     //3
            {"%", "5", "5", "%"},     //4
            {"^", "6", "6", "^"},     //5
            {"&", "7", "7", "&"},     //6
            {"*", "8", "8", "*"},   //7
            {"(", "9", "9", "("},   //8
            {")", "0", "0", ")"},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {":", ";", ";", ":"},   //33
            {"@", "'", "'", "@"},   //34
            {"~", "#", "#", "~"}    //35
        },
        {//row4
            {"|", "\\", "\\", "|"},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"<", ",", ",", "<"},   //44
            {">", ".", ".", ">"},   //45
            {"?", "/", "/", "?"},   //46
            {"", "`", "`", "`"}     //47
        }
    };

    /**
     * Same as UK_ASCII_CHARSET except key 46, whose columns 1 to 3 hold only a question mark.
     * Since / appears at no other key, it is never collected and AllowedChar('/') is false for
     * this set.
     */
    private static final String[][][] UK_ASCII_CHARSET_NO_FORWARD_SLASH = {
        {
            //row1
            {"!", "1", "1", "!"},     //0
            {"\"", "2", "2", "\""},     //1
            {"£", "3", "3", "£"},     //2
            {"$", "4", "4", "$"},     //3
            {"%", "5", "5", "%"},     //4
            {"^", "6", "6", "^"},     //5
            {"&", "7", "7", "&"},     //6
            {"*", "8", "8", "*"},   //7
            {"(", "9", "9", "("},   //8
            {")", "0", "0", ")"},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {":", ";", ";", ":"},   //33
            {"@", "'", "'", "@"},   //34
            {"~", "#", "#", "~"}    //35
        },
        {//row4
            {"|", "\\", "\\", "|"},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"<", ",", ",", "<"},   //44
            {">", ".", ".", ">"},   //45
            {"", "?", "?", "?"},   //46
            {"", "`", "`", "`"}     //47
        }
    };

    /**
     * Differs from UK_ASCII_CHARSET only at key 3, where column 0 holds a space and columns 1 to 3
     * hold 4, so $ never reaches mChars. The space in column 0 is skipped by the constructor;
     * space is still allowed through the constant's extra character.
     */
    private static final String[][][] UK_ASCII_CHARSET_NO_DOLLAR = {
        {
            //row1
            {"!", "1", "1", "!"},     //0
            {"\"", "2", "2", "\""},     //1
            {"£", "3", "3", "£"},     //2
            {" ", "4", "4", "4"},     //3
            {"%", "5", "5", "%"},     //4
            {"^", "6", "6", "^"},     //5
            {"&", "7", "7", "&"},     //6
            {"*", "8", "8", "*"},   //7
            {"(", "9", "9", "("},   //8
            {")", "0", "0", ")"},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {":", ";", ";", ":"},   //33
            {"@", "'", "'", "@"},   //34
            {"~", "#", "#", "~"}    //35
        },
        {//row4
            {"|", "\\", "\\", "|"},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"<", ",", ",", "<"},   //44
            {">", ".", ".", ">"},   //45
            {"?", "/", "/", "?"},   //46
            {"", "`", "`", "`"}     //47
        }
    };

    /**
     * Like UK_ASCII_CHARSET_NO_DOLLAR, but key 2 is also reduced to 3 in columns 1 to 3, so
     * neither £ nor $ is collected.
     */
    private static final String[][][] UK_ASCII_CHARSET_NO_POUND_DOLLAR = {
        {
            //row1
            {"!", "1", "1", "!"},     //0
            {"\"", "2", "2", "\""},     //1
            {" ", "3", "3", "3"},     //2
            {" ", "4", "4", "4"},     //3
            {"%", "5", "5", "%"},     //4
            {"^", "6", "6", "^"},     //5
            {"&", "7", "7", "&"},     //6
            {"*", "8", "8", "*"},   //7
            {"(", "9", "9", "("},   //8
            {")", "0", "0", ")"},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {":", ";", ";", ":"},   //33
            {"@", "'", "'", "@"},   //34
            {"~", "#", "#", "~"}    //35
        },
        {//row4
            {"|", "\\", "\\", "|"},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"<", ",", ",", "<"},   //44
            {">", ".", ".", ">"},   //45
            {"?", "/", "/", "?"},   //46
            {"", "`", "`", "`"}     //47
        }
    };

    /**
     * Keeps digits, letters and keys 10, 11, 22 and 23, so - _ = + [ ] { } are the only symbols in
     * the table. Keys 33 to 36 and 44 to 47 are empty strings throughout, and the row-1 symbols
     * are gone from column 3 as well as column 0.
     */
    private static final String[][][] UK_ASCII_CHARSET_RESTRICTED = {
        {
            //row1
            {"", "1", "1", "1"},     //0
            {"", "2", "2", "2"},     //1
            {"", "3", "3", "3"},     //2
            {"", "4", "4", "4"},     //3
            {"", "5", "5", "5"},     //4
            {"", "6", "6", "6"},     //5
            {"", "7", "7", "7"},     //6
            {"", "8", "8", "8"},   //7
            {"", "9", "9", "9"},   //8
            {"", "0", "0", "0"},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {"", "", "", ""},   //33
            {"", "", "", ""},   //34
            {"", "", "", ""}    //35
        },
        {//row4
            {"", "", "", ""},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"", "", "", ""},   //44
            {"", "", "", ""},   //45
            {"", "", "", ""},   //46
            {"", "", "", ""}     //47
        }
    };

    /**
     * As UK_ASCII_CHARSET_RESTRICTED with keys 0 to 9 emptied, so no digit is collected; the set
     * is letters, - _ = + [ ] { } and the space added by the constant.
     */
    private static final String[][][] UK_ASCII_CHARSET_RESTRICTED_NO_NUMERICAL = {
        {
            //row1
            {"", "", "", ""},     //0
            {"", "", "", ""},     //1
            {"", "", "", ""},     //2
            {"", "", "", ""},     //3
            {"", "", "", ""},     //4
            {"", "", "", ""},     //5
            {"", "", "", ""},     //6
            {"", "", "", ""},   //7
            {"", "", "", ""},   //8
            {"", "", "", ""},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {"", "", "", ""},   //33
            {"", "", "", ""},   //34
            {"", "", "", ""}    //35
        },
        {//row4
            {"", "", "", ""},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"", "", "", ""},   //44
            {"", "", "", ""},   //45
            {"", "", "", ""},   //46
            {"", "", "", ""}     //47
        }
    };
    //RESTRICTED Version plus the .
    private static final String[][][] UK_ASCII_CHARSET_RESTRICTED_INC_DOT = {
        {
            //row1
            {"", "1", "1", "1"},     //0
            {"", "2", "2", "2"},     //1
            {"", "3", "3", "3"},     //2
            {"", "4", "4", "4"},     //3
            {"", "5", "5", "5"},     //4
            {"", "6", "6", "6"},     //5
            {"", "7", "7", "7"},     //6
            {"", "8", "8", "8"},   //7
            {"", "9", "9", "9"},   //8
            {"", "0", "0", "0"},   //9
            {"_", "-", "-", "_"},   //10
            {"+", "=", "=", "+"}    //11
        },
        { //row2
            {"", "q", "Q", "Q"},    //12
            {"", "w", "W", "W"},    //13
            {"", "e", "E", "E"},    //14
            {"", "r", "R", "R"},    //15
            {"", "t", "T", "T"},    //16
            {"", "y", "Y", "Y"},    //17
            {"", "u", "U", "U"},    //18
            {"", "i", "I", "I"},    //19
            {"", "o", "O", "O"},    //20
            {"", "p", "P", "P"},    //21
            {"{", "[", "[", "{"},    //22
            {"}", "]", "]", "}"}     //23
        },
        {//row3
            {"", "a", "A", "A"},    //24
            {"", "s", "S", "S"},    //25
            {"", "d", "D", "D"},    //26
            {"", "f", "F", "F"},    //27
            {"", "g", "G", "G"},    //28
            {"", "h", "H", "H"},    //29
            {"", "j", "J", "J"},    //30
            {"", "k", "K", "K"},    //31
            {"", "l", "L", "L"},    //32
            {"", "", "", ""},   //33
            {"", "", "", ""},   //34
            {"", "", "", ""}    //35
        },
        {//row4
            {"", "", "", ""},   //36
            {"", "z", "Z", "Z"},    //37
            {"", "x", "X", "X"},    //38
            {"", "c", "C", "C"},    //39
            {"", "v", "V", "V"},    //40
            {"", "b", "B", "B"},    //41
            {"", "n", "N", "N"},    //42
            {"", "m", "M", "M"},    //43
            {"", "", "", ""},   //44
            {"", ".", ".", "."},   //45
            {"", "", "", ""},   //46
            {"", "", "", ""}     //47
        }
    };
    /**
     * Two rows of five keys with three strings each give the digits 0 to 9; with the '.' added by
     * the NUMERIC constant its mChars becomes 0123456789. and holds no space.
     */
    private static final String[][][] NUMERIC_CHARSET = {
        {
            {"", "0", "0"},
            {"", "1", "1"},
            {"", "2", "2"},
            {"", "3", "3"},
            {"", "4", "4"},},
        {
            {"", "5", "5"},
            {"", "6", "6"},
            {"", "7", "7"},
            {"", "8", "8"},
            {"", "9", "9"}
        }
    };

    /**
     * Jagged table: four rows of four single-character keys give 0 to 9 and A to F, and the last
     * row has a comma key and a five-string key. Every character of a longer string is taken, so
     * Var adds V, a and r, and the XX strings add a single X. With no extra characters the MIDI
     * mChars is CDEF89AB45670123,VarX, so lowercase a is allowed but b to f are not.
     */
    private static final String[][][] MIDI_CHARSET = {
        {
            {"", "C", "C"},
            {"", "D", "D"},
            {"", "E", "E"},
            {"", "F", "F"}
        },
        {
            {"", "8", "8"},
            {"", "9", "9"},
            {"", "A", "A"},
            {"", "B", "B"}
        },
        {
            {"", "4", "4"},
            {"", "5", "5"},
            {"", "6", "6"},
            {"", "7", "7"}},
        {
            {"", "0", "0"},
            {"", "1", "1"},
            {"", "2", "2"},
            {"", "3", "3"}
        },
        {
            {"", ",", ","},
            {"", "Var", "XX", "XX", "XX"}
        }
    };

    /**
     * Each constant binds one table to the allowed-character string derived from it. The constants
     * are built in declaration order when the enum class is initialised.
     */
    public enum eCharSet {

        /**
         * No UK table has a space in column 1 or later, so this extra ' ' is the only way a space
         * becomes allowed in the UK sets.
         */
        UK_ASCII(UK_ASCII_CHARSET, ' '),
        UK_ASCII_NO_FORWARD_SLASH(UK_ASCII_CHARSET_NO_FORWARD_SLASH, ' '),
        UK_ASCII_NO_DOLLAR(UK_ASCII_CHARSET_NO_DOLLAR, ' '),
        UK_ASCII_RESTRICTED(UK_ASCII_CHARSET_RESTRICTED, ' '),
        UK_ASCII_RESTRICTED_NO_NUMERICAL(UK_ASCII_CHARSET_RESTRICTED_NO_NUMERICAL, ' '),
        UK_ASCII_RESTRICTED_INC_DOT(UK_ASCII_CHARSET_RESTRICTED_INC_DOT, ' '),
        /**
         * Adds '.' rather than a space, so NUMERIC accepts text such as 12.5 but not 1 000.
         */
        NUMERIC(NUMERIC_CHARSET, '.'),
        /**
         * No extra characters are passed, so the varargs array is empty and MIDI allows only
         * characters found in its table, with no space.
         */
        MIDI(MIDI_CHARSET),
        UK_ASCII_NO_POUND_DOLLAR(UK_ASCII_CHARSET_NO_POUND_DOLLAR, ' '),;

        /**
         * Distinct table characters in first-seen order, followed by the extra characters. It is
         * built once by the constructor, so later changes to DEF do not alter it.
         */
        public String mChars;
        /**
         * The table this constant was built from, held by reference to the outer class's static
         * array rather than as a copy.
         */
        public String[][][] DEF;

        /**
         * AditionalChars are appended after the table scan without the duplicate check used for
         * table characters; a repeat would only lengthen mChars, since indexOf results stay the
         * same.
         */
        private eCharSet(String[][][] DEF, char... AditionalChars) {
            this.DEF = DEF;
            mChars = "";
            //
            //grab the chars..
            //
            for (int FID = 0; FID < DEF.length; FID++) {
                // Key counts differ per row and per table, for example two keys in MIDI's last
                // row, so each bound is read from the array.
                for (int Key = 0; Key < DEF[FID].length; Key++) {
                    // Starts at column 1, so column 0 is never read; a character there counts only
                    // if it also appears in a later column of some key. Column counts vary too,
                    // e.g. five for MIDI's Var key.
                    for (int Col = 1; Col < DEF[FID][Key].length; Col++) {
                        // Skips null and empty strings, which the restricted tables use for keys
                        // that contribute nothing.
                        if (DEF[FID][Key][Col] != null && !DEF[FID][Key][Col].equals("")) {
                            // Takes every character of the string, not only the first, so
                            // multi-character entries add each of their letters.
                            char[] Chrs = DEF[FID][Key][Col].toCharArray();
                            for (char C : Chrs) {
                                // A linear search keeps each table character once; e.g. in
                                // UK_ASCII the 1 in columns 1 and 2 of key 0 is added a single
                                // time.
                                if (mChars.indexOf(C) == -1) {
                                    mChars = mChars + C;
                                }
                            }
                        }
                    }
                }
            }
            //
            //and add the other chars
            //
            for (char OtherChar : AditionalChars) {
                mChars = mChars + OtherChar;
            }
        }

        public boolean AllowedChar(char C) {
            // True only if C occurs in mChars; for UK_ASCII_NO_FORWARD_SLASH, '/' gives false and
            // ' ' gives true.
            return mChars.indexOf(C)!=-1;
        }

        public boolean AllowedString(String S) {
            // Null and the empty string both count as allowed, so a caller that needs a non-empty
            // value must check that separately.
            if (S == null || S.equals("")) {
                return true;
            } else {
                char[] Chrs = S.toCharArray();
                for (char C : Chrs) {
                    // Returns on the first disallowed character; e.g. NUMERIC with 1.5a stops at a
                    // and gives false.
                    if (mChars.indexOf(C) == -1) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Removes or substitutes disallowed characters. Each character of the original text is
         * tested, and a failing one has all its occurrences replaced at once with Replacement.
         */
        public String MakeValidString(String src, String Replacement) {
            // Null or empty input is returned as it is, so null stays null.
            if (src == null || src.equals("")) {
                return src;
            } else {
                // The loop walks the original characters, so text that has already been
                // substituted is never tested again. For example, NUMERIC.MakeValidString("1a",
                // "b") returns 1b, which AllowedString then rejects. A later occurrence of an
                // already-replaced character is gone from src, so repeating the replace changes
                // nothing.
                char[] chars = src.toCharArray();
                for (char c : chars) {
                    if (mChars.indexOf(c) == -1) {
                        // String.replace matches the character literally, not as a regex, so . or
                        // \ need no escaping. An empty Replacement drops the character, e.g.
                        // NUMERIC with 3a4 and "" gives 34. A null Replacement throws
                        // NullPointerException as soon as any character needs replacing.
                        src = src.replace("" + c, Replacement);
                    }
                }
            }
            return src;
        }
    }

}
