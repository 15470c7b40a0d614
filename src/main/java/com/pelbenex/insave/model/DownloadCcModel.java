/*
 * Public-field holder for a response with a status code, message and type. It has a data block of
 * title, thumbnail and format entries, plus top-level thumbnails and subtitles.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class DownloadCcModel {
    public int code;
    public String message;
    public String type;
    public DataDTO data;
    public List<ThumbnailsDTO> thumbnails;
    public Object subtitles;

    public static class DataDTO {
        public String title;
        /**
         * duration, filesize and height are typed Object, so callers must check their runtime type
         * before using them as numbers.
         */
        public Object duration;
        public String thumbnail;
        public List<FormatsDTO> formats;

        public static class FormatsDTO {
            public String url;
            public Object filesize;
            public String ext;
            public Object height;
        }
    }

    public static class ThumbnailsDTO {
        public String url;
        public String id;
    }
}
