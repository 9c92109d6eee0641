/*
 * Defines a source-only annotation for marking long parameters and type uses that carry a playlist
 * kind. The kinds are single-bit flags, and IMAGE_VIDEO is the union of IMAGE and VIDEO. The
 * nested Companion class repeats the same constants as static fields on a singleton, so they can
 * be read through PlaylistType.COMPANION or Companion directly.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention keeps the annotation out of the class files, so it only serves source-level
 * checks and cannot be read by reflection at runtime.
 */
@Target({ElementType.PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.SOURCE)
public @interface PlaylistType {
    long MUSIC = 0x0000000000000010L;

    long IMAGE = 0x0000000000000020L;

    // 0x60 is IMAGE 0x20 OR VIDEO 0x40, so a mask test such as (IMAGE_VIDEO & VIDEO) != 0 holds.
    long IMAGE_VIDEO = 0x0000000000000060L;

    long VIDEO = 0x0000000000000040L;

    // An interface field is implicitly static and final, so COMPANION always refers to the one
    // Companion instance.
    Companion COMPANION = Companion.INSTANCE;

    // Its four constants must keep the same values as those declared above, since both sets are
    // written out separately.
    final class Companion {
        public static final long MUSIC = 0x0000000000000010L;

        public static final long IMAGE = 0x0000000000000020L;

        public static final long IMAGE_VIDEO = 0x0000000000000060L;

        public static final long VIDEO = 0x0000000000000040L;

        static final Companion INSTANCE = new Companion();

        /**
         * The private constructor leaves INSTANCE as the only Companion that can exist.
         */
        private Companion() {}
    }
}
