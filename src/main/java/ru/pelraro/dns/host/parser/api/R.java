package ru.pelraro.dns.host.parser.api;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] appAttrPair = {
                2130969873, 2130969972
        };
        public static final int[] colorAlphaAttrs = {
                16843173, 16843551, 16844359, 2130968644, 2130969378
        };
        public static final int[] appAttrGroup = {
                2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184
        };
        public static final int[] fontAttrs = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969176, 2130969185, 2130969186,
                2130969187, 2130970259
        };
        public static final int[] gradientAttrs = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static final int[] colorOffsetAttrs = {
                16843173, 16844052
        };

        private styleable() {
        }
    }
}
