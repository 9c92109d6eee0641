package androidx.compose.ui.unit;

/** An entry of the SDK's log queue (app class merged under this package). */
public class LogQueueEntry {
}
