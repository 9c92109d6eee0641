package ly.img.android.pesdk.backend.model.config

import java.text.ParseException

/**
 * This class makes it able to compare to versions to each other.
 * To compere versions a format should be fallowed with like:
 * "3.2.1".
 */
open class SemVersion(
        var major: Int = 0,
        var minor: Int = 0,
        var patch: Int = 0
) : Comparable<SemVersion> {

    override fun compareTo(other: SemVersion): Int {
        // Ordered by major, then minor, then patch; 3.2.1 is below 3.10.0 because 2 < 10.
        return when {
            major >= other.major ->
                when {
                    major > other.major -> 1
                    minor >= other.minor ->
                        when {
                            minor > other.minor -> 1
                            patch >= other.patch ->
                                when {
                                    patch > other.patch -> 1
                                    else -> 0
                                }
                            else -> -1
                        }
                    else -> -1
                }
            else -> -1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (this.javaClass != other?.javaClass) {
            return false
        }

        other as SemVersion

        return if (major != other.major) {
            false
        } else if (minor != other.minor) {
            false
        } else {
            patch == other.patch
        }
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    /**
     * Sets the version of this object to the given string.
     * If no version can be found in the string a [ParseException] will be thrown;
     *
     * @throws [ParseException]
     *
     * @param version    A string representing a version like "2.34.56" or "3.9.0"
     */
    @Throws(ParseException::class)
    fun set(version: String) {
        val regex = REGEX
        val matchResult = regex.find(version)
                ?: throw ParseException("Version string \"$version\" is not in SemVersion Format", 0)

        matchResult.groupValues.let {
            // Empty minor or patch groups parse as 0, so "3" becomes 3.0.0.
            major = it[1].toIntOrNull() ?: 0
            minor = it[2].toIntOrNull() ?: 0
            // Numbers too large for an Int also fall back to 0 through toIntOrNull.
            patch = it[3].toIntOrNull() ?: 0
        }
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        /**
         * find searches anywhere in the string, so "v2.34.56-beta" gives 2.34.56; the dots are
         * optional, so "123" is 123.0.0 and "1..2" is 1.0.2.
         */
        private val REGEX: Regex = Regex("([0-9]+)[.]?([0-9]*)[.]?([0-9]*)")

        /**
         * Parses a version string into a [SemVersion] object.
         * The argument string is expected to be like "3.2.1".
         * Dots at the front, in between and at the end are allowed.
         *
         * @param version    A semversion in the form of  "3.2.1"
         * @return A newly created [SemVersion] object where the string was parsed into.
         * @throws ParseException
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parse(version: String): SemVersion {
            val semVersion = SemVersion()
            semVersion.set(version)
            return semVersion
        }
    }
}
