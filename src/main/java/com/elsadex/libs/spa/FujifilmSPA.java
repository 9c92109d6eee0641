package com.elsadex.libs.spa;

public final class FujifilmSPA {
    private static FujifilmSPA instance = null;

    /**
     * Gets the singleton instance of FujifilmSPA
     *
     * @return the singleton instance
     */
    public static FujifilmSPA getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new FujifilmSPA();
        }
        return instance;
    }

    /**
     * toString gives the lowercase page name, such as "home".
     */
    public enum LaunchPage {
        Home("home"),
        Cart("cart");

        private final String stringValue;

        private LaunchPage(String s) {
            this.stringValue = s;
        }

        @Override
        public String toString() {
            return this.stringValue;
        }
    }

    /**
     * SdkEnvironment is an enum that allows choosing between the different environments
     * that an app can be pointed to.
     */
    public enum SdkEnvironment {
        Stage("stage"),
        Preview("preview"),
        Production("production");

        private final String stringValue;

        /**
         * toString gives the lowercase environment name, such as "production".
         */
        SdkEnvironment(String stringValue) {
            this.stringValue = stringValue;
        }

        @Override
        public String toString() {
            return this.stringValue;
        }
    }
}
