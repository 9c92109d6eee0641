package androidx.compose.ui.modifier;

/**
 * App class merged under this package (library-names.tsv: MRG). It is known only as a parameter
 * type of androidx.arch.core.executor.d's abstract members, which use none of its members.
 */
public final class c {
}
