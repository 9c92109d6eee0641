package com.minonia.mobilecomponents.android.clientsync.matcher

/**
 * Represents comparison operators for binary predicates.
 */
enum class StringComparator {
    /**
     * Starts with.
     */
    STARTS_WITH {
        // STARTS_WITH, ENDS_WITH and CONTAINS all render as "LIKE", so only the pattern value
        // tells them apart.
        override fun comparatorName(): String {
            return LIKE.comparatorName()
        }

        // Inverting gives the general NOT_LIKE, so inverting again gives LIKE, not STARTS_WITH.
        override fun invert(): StringComparator {
            return NOT_LIKE
        }
    },

    /**
     * Ends with.
     */
    ENDS_WITH {
        override fun comparatorName(): String {
            return LIKE.comparatorName()
        }

        override fun invert(): StringComparator {
            return NOT_LIKE
        }
    },

    /**
     * Contains.
     */
    CONTAINS {
        override fun comparatorName(): String {
            return LIKE.comparatorName()
        }

        override fun invert(): StringComparator {
            return NOT_LIKE
        }
    },

    /**
     * No override here, so the default name "LIKE" is used.
     */
    LIKE {
        override fun invert(): StringComparator {
            return NOT_LIKE
        }
    },

    /**
     * The default name makes this "NOT LIKE". The return type is nullable, but LIKE is always
     * returned.
     */
    NOT_LIKE {
        override fun invert(): StringComparator? {
            return LIKE
        }
    },

    EQUALS {
        override fun comparatorName(): String {
            return "="
        }

        override fun invert(): StringComparator {
            return NOT_EQUALS
        }
    },

    NOT_EQUALS {
        override fun comparatorName(): String {
            return "!="
        }

        override fun invert(): StringComparator? {
            return EQUALS
        }
    },

    /**
     * The default names make these "IN" and "NOT IN".
     */
    IN {
        override fun invert(): StringComparator {
            return NOT_IN
        }
    },

    NOT_IN {
        override fun invert(): StringComparator? {
            return IN
        }
    },

    /**
     * The default names give "IS NULL" and "IS NOT NULL".
     */
    IS_NULL {
        override fun invert(): StringComparator {
            return IS_NOT_NULL
        }
    },

    IS_NOT_NULL {
        override fun invert(): StringComparator? {
            return IS_NULL
        }
    };

    /**
     * Each comparator can be represented by either an abstract name, for example, NOT EQUALS,
     * or a concrete name, for example, !=. This method returns the abstract name, and subclasses override it to
     * return a concrete name, for example.
     *
     * @return The abstract operator name, for example NOT LIKE.
     */
    internal open fun comparatorName(): String {
        // Only overridden entries differ; for example NOT_EQUALS gives "!=" rather than "NOT
        // EQUALS".
        return name.replace("_", " ")
    }

    /**
     * Inverts the comparison operator. NOT_LIKE becomes LIKE.
     * @return The invert of this comparator.
     */
    internal abstract fun invert(): StringComparator?
}
