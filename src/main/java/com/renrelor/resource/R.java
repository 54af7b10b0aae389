package com.renrelor.resource;

public final class R {
    /**
     * string definations
     */
    public static final class string {
        public static int app_name= 2130903040;
	}
    /**
     * drawable definations
     */
    public static final class drawable {
             public static int ic_launcher= 2130837504;
	}

    public static final class attr {
    }
             }
