package com.ixvivan.advertising;

public final class R {

    public static final class id {
        public static int splashAdContainer = 2131297616;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_splash_ad = 2131492897;

        private layout() {
        }
    }

    public static final class xml {
        public static int bd_file_paths = 2132017152;
        public static int gdt_file_path = 2132017154;
        public static int mb_provider_paths = 2132017156;
        public static int pangle_file_paths = 2132017157;
        public static int sigmob_provider_paths = 2132017159;

        private xml() {
        }
    }

    private R() {
    }
}
