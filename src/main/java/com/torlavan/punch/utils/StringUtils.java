package com.torlavan.punch.utils;

/**
 * Null-tolerant string helpers. Most return null, "" or -1 for null input instead of throwing.
 */
public class StringUtils {
    private static final int BUFFER_SIZE = 8 * 1024;
    public static final String EMPTY = "";
    public static final int INDEX_NOT_FOUND = -1;


    /**
     * A null strip set strips whitespace, and an empty strip set changes nothing. For example,
     * stripChars("xxabcyx", "xy") gives "abc". A null or empty s comes back as is.
     */
    public static String stripChars(String s, String strip) {
        if (isEmpty(s)) {
            return s;
        }
        // If every character is strippable, stripStart already yields "" and stripEnd returns it
        // unchanged.
        return stripEnd(stripStart(s, strip), strip);
    }

    /**
     * Strips whitespace from each element. A null element stays null.
     */
    public static String[] stripEach(String[] strs) {
        return stripEachWith(strs, null);
    }

    /**
     * Strips any of a set of characters from the start and end of every
     * String in an array.
     * Whitespace is defined by {@link Character#isWhitespace(char)}.
     * <p>
     * A {@code null} or empty array input returns the same.
     * A {@code null} element in array returns {@code null} element.
     * A {@code null} strip characters input strips whitespace as defined by
     * {@link Character#isWhitespace(char)}.
     * </p>
     *
     * @param strs  the array to remove characters from, may be empty
     * @param strip the characters to strip
     * @return
     * @see {@link #stripChars(String, String)}
     */
    public static String[] stripEachWith(String[] strs, String strip) {
        // A null or empty array comes back as the same reference. Otherwise a new array is built
        // and the input is left untouched.
        if (strs == null || strs.length == 0) {
            return strs;
        }

        int len = strs.length;
        String[] ret = new String[len];
        for (int i = 0; i < len; i++) {
            ret[i] = stripChars(strs[i], strip);
        }
        return ret;
    }

    /**
     * Strips from the right only. For example, stripEnd("120.00", ".0") gives "12", and
     * stripEnd("abc  ", null) gives "abc".
     */
    public static String stripEnd(String s, String strip) {
        if (null != s && s.length() != 0) {
            int end = s.length();
            if (null == strip) {
                // end stops at 0, so an all-whitespace string becomes "".
                while ((end != 0) && Character.isWhitespace(s.charAt(end - 1))) {
                    end--;
                }

            } else {
                // An empty strip set can match nothing, so the input is returned unchanged.
                if (strip.length() == 0) {
                    return s;
                }
                while ((end != 0) && (strip.indexOf(s.charAt(end - 1)) != -1)) {
                    end--;
                }
            }
            return s.substring(0, end);
        }
        return s;
    }

    /**
     * <p>Strips any of a set of characters from the start of a String.</p>
     * <p>
     * <p>A {@code null} input String returns {@code null}.
     * An empty string ("") input returns the empty string.</p>
     * <p>
     * <p>If the strip String is {@code null}, whitespace is
     * stripped as defined by {@link Character#isWhitespace(char)}.</p>
     *
     * @param str   the String to remove characters from, may be null
     * @param strip the characters to remove, null treated as whitespace
     * @return
     */
    public static String stripStart(String str, String strip) {
        // Strips from the left only. For example, stripStart("yxabc", "xyz") gives "abc".
        if (null != str && str.length() != 0) {
            int start = 0;
            int len = str.length();

            if (null == strip) {
                while (start != len && Character.isWhitespace(str.charAt(start))) {
                    start++;
                }
            } else {
                if (strip.length() == 0) {
                    return str;
                }
                while (start != len && strip.indexOf(str.charAt(start)) != -1) {
                    start++;
                }
            }
            return str.substring(start);
        }
        return str;
    }

    // Stripping
    //-----------------------------------------------------------------------

    /**
     * <p>Removes whitespace from both ends of a String, as defined by
     * {@link Character#isWhitespace(char)}.</p>
     * <p>
     * <p>A {@code null} input String returns an empty String ("").</p>
     *
     * @param str the String to remove whitespace from, may be null
     * @return the stripped String, or an empty String if {@code null} input
     */
    public static String stripToEmpty(String str) {
        // Null gives "". Otherwise whitespace is stripped per Character.isWhitespace.
        return str == null ? EMPTY : stripChars(str, null);
    }

    /**
     * <p>Removes whitespace from both ends of a String.</p>
     * <p>
     * <p>Removes whitespace, as defined by {@link Character#isWhitespace(char)}.</p>
     * <p>
     * <p>A {@code null} input String returns {@code null}.
     * A {@code null} stripChars string will strip whitespace as
     * defined by {@link Character#isWhitespace(char)}.</p>
     * <p>
     * <p>Alternatively use {@link #stripStart(String, String)} and
     * {@link #stripEnd(String, String)}.</p>
     *
     * @param str the String to remove whitespace from, may be null
     * @return the stripped String, {@code null} if null String input or
     * if the stripped String is empty
     */
    public static String stripToNull(String str) {
        if (str == null) {
            return null;
        }
        // Whitespace-only input becomes "", which is then reported as null.
        str = stripChars(str, null);
        return str.length() == 0 ? null : str;
    }

    /**
     * <p>Removes control characters (char &lt;= 32) from both
     * ends of this String, handling {@code null} by returning
     * {@code null}.</p>
     * <p>
     * <p>The String is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.
     * To strip whitespace use {@link #stripWhitespace(String)}.</p>
     * <p>
     * <p>To trim your choice of characters, use the
     * {@link #stripChars(String, String)} methods.</p>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed string, {@code null} if null String input
     */
    public static String trimKeepNull(String str) {
        // String.trim removes chars up to U+0020 only, so a leading ideographic space U+3000
        // survives here but is removed by stripWhitespace.
        return str == null ? null : str.trim();
    }

    /**
     * <p>Removes control characters (char &lt;= 32) from both
     * ends of this String, handling {@code null} by returning
     * an empty String ("").</p>
     * <p>
     * <p>The String is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.
     * To strip whitespace use {@link #stripWhitespace(String)}.</p>
     * <p>
     * <p>To trim your choice of characters, use the
     * {@link #stripChars(String, String)} methods.</p>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed String, or an empty String if {@code null} input
     */
    public static String trimNullToEmpty(String str) {
        return str == null ? EMPTY : str.trim();
    }

    /**
     * <p>Removes control characters (char &lt;= 32) from both
     * ends of this String using {@link String#trim()}.</p>
     * <p>
     * <p>To trim your choice of characters, use the
     * {@link #stripChars(String, String)} methods.</p>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed String, {@code null} if {@code null} input or
     * if the trimmed String is empty
     */
    public static String trimToNullIfEmpty(String str) {
        // For example, "  " trims to "" and so returns null.
        String ts = trimKeepNull(str);
        return isEmpty(ts) ? null : ts;
    }

    /**
     * <p>Safety trim a String, handling {@code null} by returning
     * an empty string ("").</p>
     * </p>
     *
     * @param str
     * @return
     */

    public static String trimSafe(String str) {
        // Same result as trimNullToEmpty.
        return str == null ? EMPTY : str.trim();
    }

    /**
     * <p>Checks whether the string contains the given character.</p>
     * <p>
     * <p>{@code StringUtils.containsChar(null)} returns {code false},
     * {@code StringUtils.containsChar("")} returns {code false}, and
     * {@code StringUtils.containsChar("abc", 'x')} returns
     * {code false}.</p>
     *
     * @param s  string to search
     * @param cr character to search
     * @return {code true} if found
     */
    public static boolean containsChar(String s, char cr) {
        // Null or "" gives false without searching.
        return isEmpty(s) ? false : s.indexOf(cr) >= 0;
    }

    /**
     * <p>Checks whether the given String contains the given substring.</p>
     * <p>
     * <p>{@code Strings.containsSubstring(null, null)} returns {code false},
     * {@code Strings.containsSubstring("", something)} returns {code false},
     * {@code Strings.containsSubstring("abc", null)} returns
     * {code false}.</p>
     *
     * @param s         string to search
     * @param substring substring to search
     * @return {code true} if found
     */
    public static boolean containsSubstring(String s, String substring) {
        // An empty substring is found in any non-null s, including "".
        return s != null && substring != null && s.indexOf(substring) >= 0;
    }

    /**
     * <p>Checks if String contains a search String irrespective of case,
     * handling {@code null}. Case-insensitivity is defined as by
     * {@link String#equalsIgnoreCase(String)}.
     * </p>
     * <p>
     * <p>A {@code null} String will return {@code false}.</p>
     * <p>
     * <pre>
     * StringUtils.contains(null, *) = false
     * StringUtils.contains(*, null) = false
     * StringUtils.contains("", "") = true
     * StringUtils.contains("abc", "") = true
     * StringUtils.contains("abc", "a") = true
     * StringUtils.contains("abc", "z") = false
     * StringUtils.contains("abc", "A") = true
     * StringUtils.contains("abc", "Z") = false
     * </pre>
     *
     * @param s         the String to check
     * @param searchStr the String to find
     * @return true if the String contains the search String irrespective of
     * case or false if not or {@code null} string input
     */
    public static boolean containsIgnoreCase(String s, String searchStr) {
        // If searchStr is longer than s, max is negative and the loop never runs, giving false. An
        // empty searchStr matches at 0.
        if (s == null || searchStr == null) {
            return false;
        }
        int len = searchStr.length();
        int max = s.length() - len;
        for (int i = 0; i <= max; i++) {
            if (s.regionMatches(true, i, searchStr, 0, len)) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>Compares two Strings, returning {@code true} if they are equal.</p>
     * <p>
     * <p>{@code null#null} returns {@code true}.
     * Equality is defined as {@link String#equals(Object)}.</p>
     * <p>
     * <pre>
     * StringUtils.equals(null, null)   = true
     * StringUtils.equals(null, "abc")  = false
     * StringUtils.equals("abc", null)  = false
     * StringUtils.equals("abc", "abc") = true
     * StringUtils.equals("abc", "ABC") = false
     * </pre>
     *
     * @param str1 the first String, may be null
     * @param str2 the second String, may be null
     * @return {@code true} if the Strings are equal, case sensitive, or both {@code null}
     */
    public static boolean equalsNullSafe(String str1, String str2) {
        // Both null counts as equal. Only one null counts as not equal.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    // Equality
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Compares this String to another String, ignoring case considerations.  Two strings are considered equal ignoring
     * case if they are of the same length, and corresponding characters in the two strings are equal ignoring case.
     * </p>
     * <p>
     * <p>
     * An empty String equals another empty String.
     * </p>
     *
     * @param str1 the String to compare to, may be null
     * @param str2 the other String to compare to, may be null
     * @return true if the two Strings are equal, or both {@code null},
     * ignoring case.
     */
    public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    /**
     * <p>Returns the index within the string of the first occurrence
     * of the specified character.</p>
     * <p>
     * <p>A {@code null} or empty ("") String will
     * return {@code INDEX_NOT_FOUND} (-1).</p>
     *
     * @param str    the String to check, may be null
     * @param searchChar  the character to find
     * @return the first index of the search character,
     * -1 if there are no such character, {@code null}
     * string input
     */
    public static int indexOfChar(String str, char searchChar) {
        // Null or "" short-circuits to -1.
        return isEmpty(str) ? INDEX_NOT_FOUND : str.indexOf(searchChar);
    }

    /**
     * <p>Finds the first index within a String, handling {@code null}.
     * This method uses {@link String#indexOf(String)}.</p>
     * <p>
     * <p>A {@code null} String will return {@code INDEX_NOT_FOUND (-1)}.</p>
     *
     * @param str    the String to check, may be null
     * @param st the String to find, may be null
     * @return the first index of the search String,
     * -1 if no match or {@code null} string input
     */
    public static int indexOfString(String str, String st) {
        return (str == null || st == null) ? INDEX_NOT_FOUND : str.indexOf(st);
    }

    /**
     * <p>Returns the index within the string of the first occurrence of the
     * specified character, starting the search at the specified index.</p>
     * <p>
     * <p>A {@code null} or empty ("") String will
     * return {@code INDEX_NOT_FOUND} (-1). A negative
     * start position is treated as zero. A start position greater than the
     * string length returns {@code INDEX_NOT_FOUND}(-1).</p>
     *
     * @param str    the String to check, may be null
     * @param searchChar  the character to find
     * @param startPos the start position, negative treated as zero
     * @return the first index of the search character starting
     * searching from the start position, -1 if there are no such
     * character (including when start position is greater than the string
     * length), {@code null} string input
     */
    public static int indexOfCharFrom(String str, char searchChar, int startPos) {
        // String.indexOf treats a negative startPos as 0 and returns -1 for a startPos past the
        // end.
        return isEmpty(str) ? INDEX_NOT_FOUND : str.indexOf(searchChar, startPos);
    }

    /**
     * <p>Finds the first index within a String, handling {@code null}.
     * This method uses {@link String#indexOf(String, int)}.</p>
     * <p>
     * <p>A {@code null} String will return {@code INDEX_NOT_FOUND}.
     * A negative start position is treated as zero. An empty ("") search String
     * always matches. A start position greater than the string length only matches
     * an empty search String.</p>
     *
     * @param str        the String to check, may be null
     * @param st     the String to find, may be null
     * @param startPos the start position, negative treated as zero
     * @return the first index of the search String, from the start position,
     * or {@code INDEX_NOT_FOUND (-1)} if no match or {@code null} input
     */
    public static int indexOfStringFrom(String str,
                                        String st, int startPos) {
        if (str == null || st == null) {
            return INDEX_NOT_FOUND;
        }
        // An empty search string past the end matches at the end. For example, ("abc", "", 9)
        // gives 3.
        if (st.length() == 0 && startPos >= str.length()) {
            return str.length();
        }
        return str.indexOf(st, startPos);
    }

    /**
     * <p>Finds the first index within a String, handling {@code null}.</p>
     * <p>
     * <p>Case insensitive.</p>
     * <pre>
     * StringUtils.indexOfIgnoreCase(null, *)          = -1
     * StringUtils.indexOfIgnoreCase(*, null)          = -1
     * StringUtils.indexOfIgnoreCase("", "")           = 0
     * StringUtils.indexOfIgnoreCase("aabaabaa", "a")  = 0
     * StringUtils.indexOfIgnoreCase("aabaabaa", "b")  = 2
     * StringUtils.indexOfIgnoreCase("aabaabaa", "ab") = 1
     * StringUtils.indexOfIgnoreCase("aabaabaa", "")   = 0
     * </pre>
     *
     * @param str        the String to check, may be null
     * @param searchStr     the String to find, may be null
     * @return the first index of the search String,
     * -1 if no match or {@code null} string input
     */
    public static int indexOfIgnoreCase(String str, String searchStr) {
        return indexOfIgnoreCaseFrom(str, searchStr, 0);
    }

    // IndexOfIgnoreCase
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Case insensitive search for a String within another String starting at the specified position.
     * </p>
     * <p>
     * Null-safe, case-insensitive, and kindly returns -1 for invalid start index rather than throwing an exception.
     * </p>
     * <pre>
     * StringUtils.indexOfIgnoreCaseFrom(null, *, *)          = -1
     * StringUtils.indexOfIgnoreCaseFrom(*, null, *)          = -1
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "A", 0)  = 0
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "B", 0)  = 2
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "AB", 0) = 1
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "B", 3)  = 5
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "B", 9)  = -1
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "B", -1) = 2
     * StringUtils.indexOfIgnoreCaseFrom("aabaabaa", "", 2)   = 2
     * StringUtils.indexOfIgnoreCaseFrom("abc", "", 9)        = -1
     * </pre>
     *
     * @param str        the String to check, may be null
     * @param st     the String to find, may be null
     * @param startPos the start position, negative treated as zero
     * @return the first index of the search String (always &ge;startPos),
     * -1 if no match or {@code null} string input
     */
    public static int indexOfIgnoreCaseFrom(String str, String st, int startPos) {
        // Walks forward with regionMatches ignoring case. Unlike indexOfStringFrom, it returns -1
        // once startPos passes the last possible match.
        if (str == null || st == null) {
            return INDEX_NOT_FOUND;
        }
        if (startPos < 0) {
            startPos = 0;
        }
        // endLimit is one past the last valid match start. For "aabaabaa" (8) and "ab" (2) it is
        // 7, so starts 0..6 are tried.
        int endLimit = str.length() - st.length() + 1;
        if (startPos > endLimit) {
            return INDEX_NOT_FOUND;
        }
        // An empty search string matches at startPos itself. For example, ("aabaabaa", "", 2)
        // gives 2.
        if (st.length() == 0) {
            return startPos;
        }
        for (int i = startPos; i < endLimit; i++) {
            if (str.regionMatches(true, i, st, 0, st.length())) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     * <p>
     * <p>{@code Strings.isBlank(null)}      = true}.<br/>
     * {@code Strings.isBlank("")}        = true}.<br/>
     * {@code Strings.isBlank(" \   \n")} = true}.<br/>
     * {@code Strings.isBlank("abc")}     = false}.</p>
     *
     * @param s the String to check, may be null
     * @return {@code true} if the String is null, empty, or whitespace
     */
    public static boolean isBlank(String s) {
        // Null, "" and strings made only of Character.isWhitespace chars are all blank.
        if (s == null) {
            return true;
        } else {
            final int strLen = s.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; i++) {
                    if (!Character.isWhitespace(s.charAt(i))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * <p>Checks if a String is empty ("") or null.</p>
     * <p>
     * <p>{@code StringUtils.isEmpty(null)}      = true}.<br/>
     * {@code StringUtils.isEmpty("")}        = true}.<br/>
     * {@code StringUtils.isEmpty(" \   \n")} = false}.<br/>
     * {@code StringUtils.isEmpty("abc")}     = false}.</p>
     *
     * @param s the String to check, may be null
     * @return {@code true} if the String is empty or null
     */
    public static boolean isEmpty(String s) {
        // Whitespace is not empty: " " gives false.
        return s == null || s.length() == 0;
    }

    /**
     * <p>Checks if a String is not whitespace, not empty ("") and not null.</p>
     * <p>
     * <p> {@code Strings.isNotBlank(null)}      = false}.<br/>
     * {@code Strings.isNotBlank("")}        = false}.<br/>
     * {@code Strings.isNotBlank(" \   \n")} = false}.<br/>
     * {@code Strings.isNotBlank("abc")}     = true}.</p>
     *
     * @param s the String to check, may be null
     * @return {@code true} if the String is not whitespace, empty, or null
     */
    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * <p>Checks if a String is not empty ("") and not null.</p>
     * <p>
     * <p> {@code Strings.isNotEmpty(null)}      = false}.<br/>
     * {@code Strings.isNotEmpty("")}        = false}.<br/>
     * {@code Strings.isNotEmpty(" \   \n")} = true}.<br/>
     * {@code Strings.isNotEmpty("abc")}     = true}.</p>
     *
     * @param s the String to check, may be null
     * @return {@code true} if the String is not empty and not null
     */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    // LastIndexOf
    //-----------------------------------------------------------------------

    /**
     * <p>Returns the index within the string of the last occurrence
     * of the specified character. For values of {@code searchChar} in
     * the range from 0 to 0xFFFF (inclusive), the index
     * returned is the largest value <i>k</i> such that:
     * <blockquote><pre>
     * this.charAt(<i>k</i>) == searchChar
     * </pre></blockquote>
     * If no such value of <i>k</i> exists, then -1 is returned.</p>
     * <p>
     * <p>A {@code null} or empty ("") String will
     * return {@code INDEX_NOT_FOUND} (-1).</p>
     *
     * @param str    the String to check, may be null
     * @param searchChar  the character to find
     * @return the last index of the search character,
     * -1 if there are no such character, {@code null}
     * string input
     */
    public static int lastIndexOfChar(String str, char searchChar) {
        return isEmpty(str) ? INDEX_NOT_FOUND : str.lastIndexOf(searchChar);
    }

    /**
     * <p>Returns the index within the string of the last occurrence
     * of the specified character. For values of {@code searchChar} in
     * the range from 0 to 0xFFFF (inclusive), the index returned is
     * the largest value <i>k</i> such that:
     * <blockquote><pre>
     * this.charAt(<i>k</i>) == searchChar
     * </pre></blockquote>
     * is true. The search starts at the {@code startPos} and
     * moves from that point towards the start of the string.</p>
     * <p>
     * <p>A {@code null} or empty ("") String will
     * return {@code INDEX_NOT_FOUND} (-1). A start position greater
     * than the string length searches the whole string.</p>
     *
     * @param str    the String to check, may be null
     * @param searchChar  the character to find
     * @param startPos the start position
     * @return the last index of the search character (less than or equal to the
     * {@code startPos}), -1 if there are no such character, {@code null}
     * string input
     */
    public static int lastIndexOfCharFrom(String str, char searchChar, int startPos) {
        // String.lastIndexOf searches the whole string when startPos is at or past the end, and
        // gives -1 for a negative startPos.
        return isEmpty(str) ? INDEX_NOT_FOUND : str.lastIndexOf(searchChar, startPos);
    }

    /**
     * <p>Finds the last index within a String, handling {@code null}.
     * This method uses {@link String#lastIndexOf(String)}.</p>
     * <p>
     * <p>A {@code null} String will return {@code INDEX_NOT_FOUND}.</p>
     *
     * @param str    the String to check, may be null
     * @param st the String to find, may be null
     * @return the last index of the search String,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOfString(String str, String st) {
        return (str == null || st == null) ? INDEX_NOT_FOUND : str.lastIndexOf(st);
    }

    /**
     * <p>Finds the last index within a String, searching backwards from the
     * start position, handling {@code null}.
     * This method uses {@link String#lastIndexOf(String, int)}.</p>
     *
     * @param str      the String to check, may be null
     * @param st       the String to find, may be null
     * @param startPos the start position
     * @return the last index of the search String,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOfStringFrom(String str, String st, int startPos) {
        return (str == null || st == null) ? INDEX_NOT_FOUND : str.lastIndexOf(st, startPos);
    }

    /**
     * <p>Case insensitive search for the last index of a String within another String.</p>
     *
     * @param str       the String to check, may be null
     * @param searchStr the String to find, may be null
     * @return the last index of the search String,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOfIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return INDEX_NOT_FOUND;
        }
        // Starting at str.length() lets the next method clamp down to the last possible match
        // start.
        return lastIndexOfIgnoreCaseFrom(str, searchStr, str.length());
    }

    /**
     * <p>Case insensitive search for the last index of a String within another String,
     * searching backwards from the start position.</p>
     * <p>
     * <p>A start position beyond the last possible match is moved back to it.
     * An empty search String matches at that position.</p>
     *
     * @param str      the String to check, may be null
     * @param st       the String to find, may be null
     * @param startPos the start position
     * @return the last index of the search String (always &le;startPos),
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOfIgnoreCaseFrom(String str, String st, int startPos) {
        if (str == null || st == null) {
            return INDEX_NOT_FOUND;
        }
        // Clamps to the last start where st still fits. For example, "aabaabaa" with "ab" and
        // startPos 100 moves to 6. If st is longer than str, the clamp turns negative and the
        // result is -1.
        if (startPos > str.length() - st.length()) {
            startPos = str.length() - st.length();
        }
        if (startPos < 0) {
            return INDEX_NOT_FOUND;
        }
        // An empty search string matches at the clamped start. For example,
        // lastIndexOfIgnoreCase("abc", "") gives 3.
        if (st.length() == 0) {
            return startPos;
        }
        for (int i = startPos; i >= 0; i--) {
            if (str.regionMatches(true, i, st, 0, st.length())) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    /**
     * <p>Finds the n-th last index within a String, handling {@code null}.
     * This method uses {@link String#lastIndexOf(String)}.</p>
     * <p>
     * <p>A {@code null} String will return {@code INDEX_NOT_FOUND}.</p>
     * <p>
     * <p> {@code Strings.lastOrdinalIndexOf(null, *, *)          = INDEX_NOT_FOUND} <br/>
     * {@code Strings.lastOrdinalIndexOf(*, null, *)          = INDEX_NOT_FOUND} <br/>
     * {@code Strings.lastOrdinalIndexOf("", "", *)           = 0} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "a", 1)  = 7} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "a", 2)  = 6} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "b", 1)  = 5} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "b", 2)  = 2} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "ab", 1) = 4} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "ab", 2) = 1} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "", 1)   = 8} <br/>
     * {@code Strings.lastOrdinalIndexOf("aabaabaa", "", 2)   = 8} <br/></p>
     *
     * @param str    the String to check, may be null
     * @param st the String to find, may be null
     * @param ordinal  the n-th {@code searchStr} to find
     * @return the n-th last index of the search String,
     * -1 (INDEX_NOT_FOUND) if no match or {@code null} string input
     */
    public static int lastOrdinalIndexOf(String str, String st, int ordinal) {
        return ordinalIndexOfImpl(str, st, ordinal, true);
    }

    /**
     * <p>Finds the n-th index within a String, handling {@code null}.
     * This method uses {@link String#indexOf(String)}.</p>
     * <p>
     * <p>A {@code null} String will return {@code INDEX_NOT_FOUND}.</p>
     * <p>
     * <p>{@code Strings.ordinalIndexOf(null, *, *)          = INDEX_NOT_FOUND} <br/>
     * {@code Strings.ordinalIndexOf(*, null, *)          = INDEX_NOT_FOUND} <br/>
     * {@code Strings.ordinalIndexOf("", "", *)           = 0} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "a", 1)  = 0} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "a", 2)  = 1} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "b", 1)  = 2} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "b", 2)  = 5} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "ab", 1) = 1} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "ab", 2) = 4} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "", 1)   = 0} <br/>
     * {@code Strings.ordinalIndexOf("aabaabaa", "", 2)   = 0} <br/>
     * </p>
     *
     * @param str    the String to check, may be null
     * @param st the String to find, may be null
     * @param ordinal  the n-th {@code searchStr} to find, overlapping matches are allowed.
     * @return the n-th index of the search String,
     * -1 (INDEX_NOT_FOUND) if no match or {@code null} string input
     */
    public static int ordinalIndexOf(String str, String st, int ordinal) {
        return ordinalIndexOfImpl(str, st, ordinal, false);
    }

    /**
     * <p>Finds the n-th index within a String, handling {@code null}.
     * This method uses {@link String#indexOf(String)}.</p>
     * <p>
     * <p>A {@code null} String will return {@code INDEX_NOT_FOUND}.</p>
     *
     * @param str      the String to check, may be null
     * @param st   the String to find, may be null
     * @param ordinal    the n-th {@code searchStr} to find
     * @param lastIndex true to search from the end of the String
     * @return the n-th index of the search String,
     * -1 (INDEX_NOT_FOUND) if no match or {@code null} string input
     */
    private static int ordinalIndexOfImpl(String str, String st, int ordinal, boolean lastIndex) {
        // An ordinal of zero or below never matches. An empty st ignores the ordinal and gives 0
        // forward or str.length() backward.
        if (str == null || st == null || ordinal <= 0) {
            return INDEX_NOT_FOUND;
        }
        int lsubstr = st.length();
        if (lsubstr == 0) {
            return lastIndex ? str.length() : 0;
        }
        int count = 0;
        // index starts one outside the string, so the first step lands on 0 forward or length-1
        // backward. Stepping by one counts overlapping matches: ("aaa", "aa", 2) gives 1.
        int index = lastIndex ? str.length() : INDEX_NOT_FOUND;
        for (;;) {
            if (lastIndex) {
                index--;
                index = str.lastIndexOf(st, index);
            } else {
                index++;
                index = str.indexOf(st, index);
            }

            // -1 comes back when there are fewer than ordinal matches.
            if (index < 0) {
                return index;
            }
            count++;
            if (count >= ordinal) {
                return index;
            }
        }
    }

    /**
     * Same as stripChars(value, null).
     */
    public static String stripWhitespace(String value) {
        return stripChars(value, null);
    }
}
