/*
 * Plain public-field holder for a response with a code, message, time and nested data. Inside
 * data, ad holds two int flags and an identity block of string settings.
 */
package com.pelbenex.insave.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AdConfigModel {
    public int code;
    public String msg;
    public String time;
    public DataDTO data;

    public static class DataDTO {
        public AdDTO ad;

        public static class AdDTO {
            public int enable;
            /**
             * The JSON key is "switch", which is a Java keyword, so fastjson binds that key to
             * switchX through this annotation.
             */
            @JSONField(name = "switch")
            public int switchX;
            public IdentityDTO identity;

            public static class IdentityDTO {
                public String new_open_id;
                public String new_splash_id;
                public String new_history_id;
                public String new_history_native_id;
                public String new_download_id;
                public String new_download_complete;
                public String new_detail_id;
                /**
                 * These three fields start as the strings "1", "1" and "5" rather than null or
                 * numbers. They keep those initial values whenever nothing overwrites them.
                 */
                public String admob = "1";
                public String retryCount = "1";
                public String delayTime = "5";
                public String new_home_native_id;
                public String new_user_home_id;
            }
        }
    }
}
