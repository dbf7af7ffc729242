/*
 * Compares dotted version strings segment by segment, using one shared VersionComparator instance
 * exposed as comparator. compareVersions pads the shorter list of segments with "0" and hands both
 * lists to compareSegments. compareSegments splits each differing segment into digits and other
 * characters via splitNumberAndSuffix, and the first pair of segments that differs decides the
 * result. A differing segment without digits stops the comparison with null.
 */
package com.eltenix.analytics.internal.helpfultools

import kotlin.math.abs

/**
 * Компаратор для сравнения версий.
 */
internal object VersionUtils {

    val comparator = VersionComparator()

    class VersionComparator {
        /**
         * @return -1 - version1 < version2, 0 - version1 = version2, 1 - version1 > version2,
         * null - a segment has no numeric part
         */
        fun compareVersions(version1: String, version2: String): Int? {
            if (version1 == version2) return 0
            val seg1 = version1.split('.').toMutableList()
            val seg2 = version2.split('.').toMutableList()

            // Example: "1.2" vs "1.2.0" gives deltaSize -1, so seg1 becomes [1, 2, 0] and the
            // result is 0.
            val deltaSize = seg1.size - seg2.size
            return when {
                deltaSize == 0 -> compareSegments(seg1, seg2)
                else -> {
                    (0 until abs(deltaSize)).map { "0" }.also {
                        when {
                            deltaSize > 0 -> seg2.addAll(it)
                            else -> seg1.addAll(it)
                        }
                    }
                    compareSegments(seg1, seg2)
                }
            }
        }

        /**
         * @return -1 - seg1 < seg2, 0 - seg1 = seg2, 1 - seg1 > seg2, null - a segment has no numeric part
         */
        fun compareSegments(seg1: List<String>, seg2: List<String>): Int? {
            // Identical segment strings are skipped. If no pair decides, the loop ends and 0 is
            // returned.
            seg1.zip(seg2).forEach { pair ->
                when {
                    pair.first != pair.second -> {
                        val fst = splitNumberAndSuffix(pair.first) ?: return null
                        val snd = splitNumberAndSuffix(pair.second) ?: return null

                        // Numbers compare as integers, so "1.10" is greater than "1.9".
                        if (fst.first != snd.first) return fst.first.toInt().compareTo(snd.first.toInt())

                        if (fst.second != snd.second) {
                            // A bare number ranks below the same number with a suffix, so "2" vs
                            // "2b" gives -1.
                            if (fst.second.isEmpty()) return -1
                            if (snd.second.isEmpty()) return 1

                            // Suffixes compare case-insensitively. If they differ only in case,
                            // the loop below finds nothing and the next segment is tried.
                            var strings = fst.second.lowercase() to snd.second.lowercase()
                            val delta = strings.first.length - strings.second.length
                            val zeroValues = run {
                                var value = ""
                                repeat(abs(delta)) { value += "0" }
                                value
                            }

                            // Pad the shorter suffix with zeros so both have the same length
                            if (delta != 0) {
                                // Example: "a" vs "ab" becomes "a0" vs "ab", and '0' sorts below
                                // 'b', so the result is negative.
                                strings = if (delta > 0) {
                                    strings.first to strings.second.plus(zeroValues)
                                } else {
                                    strings.first.plus(zeroValues) to strings.second
                                }
                            }

                            strings.first.zip(strings.second).forEach {
                                if (it.first != it.second) {
                                    return it.first.compareTo(it.second)
                                }
                            }
                        }
                    }
                }
            }
            return 0
        }

        // Collects every digit and every other character separately, wherever they sit: "1a2"
        // gives ("12", "a"), and "rc" gives null.
        fun splitNumberAndSuffix(inputString: String): Pair<String, String>? {
            var numericPart = ""
            var stringPart = ""
            for (char in inputString) {
                if (char.isDigit()) {
                    numericPart += char
                } else {
                    stringPart += char
                }
            }
            if (numericPart.isEmpty()) return null
            return numericPart to stringPart
        }
    }
}
