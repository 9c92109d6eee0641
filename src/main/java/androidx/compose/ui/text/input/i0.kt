package androidx.compose.ui.text.input

/**
 * App code merged into this package: a supertype of the merged lambda group OpcodeAdapterThree,
 * with no members of its own that the app uses.
 */
interface i0
