package unnamed;

/**
 * Builders for composed log texts.
 */
public final class BuilderConcat {

    private BuilderConcat() {
    }

    /**
     * A builder holding the three texts one after the other.
     */
    public static StringBuilder newBuilderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
