package androidx.compose.ui.graphics

/**
 * The value that t's no-argument constructor keeps and t.d() hands back; the callers use nothing
 * but its identity.
 */
class b
