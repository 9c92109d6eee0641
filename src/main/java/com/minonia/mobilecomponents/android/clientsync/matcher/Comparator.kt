package com.minonia.mobilecomponents.android.clientsync.matcher

/**
 * Represents comparison operators for binary predicates.
 */
enum class Comparator {
    /**
     * Equals.
     */
    EQ {
        // Each comparator overrides this to give its SQL-style symbol, so the default name below
        // is never used here.
        override fun comparatorName(): String {
            return "="
        }

        // EQ and NOT_EQ invert to each other, so inverting twice gives back the original.
        override fun invert(): Comparator {
            return NOT_EQ
        }
    },

    /**
     * Not equals.
     */
    NOT_EQ {
        override fun comparatorName(): String {
            return "!="
        }

        override fun invert(): Comparator {
            return EQ
        }
    },

    /**
     * Greater than.
     */
    GREATER_THAN {
        override fun comparatorName(): String {
            return ">"
        }

        // The inverse of > is <= rather than <, because exactly one of "a > b" and "a <= b" holds
        // for any ordered a and b.
        override fun invert(): Comparator {
            return LESS_THAN_OR_EQUAL
        }
    },

    /**
     * Greater than or equal.
     */
    GREATER_THAN_OR_EQUAL {
        override fun comparatorName(): String {
            return ">="
        }

        // The inverse of >= is <, so that inverting twice gives back GREATER_THAN_OR_EQUAL.
        override fun invert(): Comparator {
            return LESS_THAN
        }
    },

    /**
     * Less than or equal.
     */
    LESS_THAN_OR_EQUAL {
        override fun comparatorName(): String {
            return "<="
        }

        override fun invert(): Comparator {
            return GREATER_THAN
        }
    },

    /**
     * Less than.
     */
    LESS_THAN {
        override fun comparatorName(): String {
            return "<"
        }

        override fun invert(): Comparator {
            return GREATER_THAN_OR_EQUAL
        }
    };

    /**
     * Each comparator can be represented by either an abstract name, for example, GREATER THAN OR EQUAL,
     * or a concrete name, for example, >=. This method returns the abstract name, and subclasses override it to
     * return a concrete name, for example.
     * 
     * @return The abstract operator name, for example GREATER THAN OR EQUAL.
     */
    internal open fun comparatorName(): String {
        // Fallback only: it turns underscores into spaces, e.g. GREATER_THAN_OR_EQUAL becomes
        // "GREATER THAN OR EQUAL".
        return name.replace("_", " ")
    }

    /**
     * Inverts the comparison operator. NOT_EQ becomes EQ, LESS_THAN becomes GREATER_THAN_OR_EQUAL, and so on.
     * @return The invert of this comparator.
     */
    internal abstract fun invert(): Comparator
}
