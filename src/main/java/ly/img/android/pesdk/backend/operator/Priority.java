package ly.img.android.pesdk.backend.operator;

/**
 * The default priority table of an export {@link ly.img.android.pesdk.backend.operator.export.Operator}
 * (its {@code DEFAULT_PRIORITY_CLASS}); the operator keeps the table class only.
 */
public enum Priority {
}
