/*
 * Models a list of media items, each with its original size, an id, a taken_at value, whether it
 * has audio, image candidates and video versions. Image candidates sit under
 * image_versions2.candidates and video entries under video_versions, and each candidate or version
 * carries its own url, size and signature. A reader chooses among these lists itself; no method
 * here picks or sorts a candidate.
 */
package com.pelbenex.insave.model.user.normal.saveform;

import java.util.List;

public class Story {

    /**
     * Null until setResult is called. getResult returns this same list, not a copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Images are reached only through this wrapper's candidates list, so both the wrapper and
         * the list need null checks.
         */
        private ImageVersions2Bean image_versions2;
        /**
         * Defaults to false when never set, the same value as an explicit false.
         */
        private boolean has_audio;
        /**
         * The original size is kept apart from the per-candidate height and width, which may
         * differ from it.
         */
        private int original_height;
        private int original_width;
        private String pk;
        /**
         * Held as a String, unlike the int fields around it, so any comparison or arithmetic needs
         * a parse by the caller.
         */
        private String taken_at;
        /**
         * Null when never set; an empty list and a missing list are different states here.
         */
        private List<VideoVersionsBean> video_versions;

        public ImageVersions2Bean getImage_versions2() {
            return image_versions2;
        }

        public int getOriginal_height() {
            return original_height;
        }

        public int getOriginal_width() {
            return original_width;
        }

        public String getPk() {
            return pk;
        }

        public String getTaken_at() {
            return taken_at;
        }

        public List<VideoVersionsBean> getVideo_versions() {
            return video_versions;
        }

        /**
         * The boolean getter uses the "is" prefix in front of the field name, which gives
         * isHas_audio.
         */
        public boolean isHas_audio() {
            return has_audio;
        }

        public void setHas_audio(boolean has_audio) {
            this.has_audio = has_audio;
        }

        public void setImage_versions2(ImageVersions2Bean image_versions2) {
            this.image_versions2 = image_versions2;
        }

        public void setOriginal_height(int original_height) {
            this.original_height = original_height;
        }

        public void setOriginal_width(int original_width) {
            this.original_width = original_width;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public void setTaken_at(String taken_at) {
            this.taken_at = taken_at;
        }

        public void setVideo_versions(List<VideoVersionsBean> video_versions) {
            this.video_versions = video_versions;
        }

        /**
         * Wraps only the candidates list; it has no fields of its own.
         */
        public static class ImageVersions2Bean {
            private List<CandidatesBean> candidates;

            public List<CandidatesBean> getCandidates() {
                return candidates;
            }

            public void setCandidates(List<CandidatesBean> candidates) {
                this.candidates = candidates;
            }

            /**
             * Each candidate's width and height are ints that default to 0, so a 0 can mean either
             * a zero size or an unset one.
             */
            public static class CandidatesBean {

                private int height;
                private String url;
                private int width;
                private UrlSignatureBean url_signature;

                public int getHeight() {
                    return height;
                }

                public String getUrl() {
                    return url;
                }

                public UrlSignatureBean getUrl_signature() {
                    return url_signature;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUrl_signature(UrlSignatureBean url_signature) {
                    this.url_signature = url_signature;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                /**
                 * Nested under CandidatesBean, so it is a distinct type from
                 * VideoVersionsBean.UrlSignatureBean despite the same two fields.
                 */
                public static class UrlSignatureBean {

                    private int expires;
                    private String signature;

                    public int getExpires() {
                        return expires;
                    }

                    public String getSignature() {
                        return signature;
                    }

                    public void setExpires(int expires) {
                        this.expires = expires;
                    }

                    public void setSignature(String signature) {
                        this.signature = signature;
                    }
                }
            }
        }

        /**
         * Has the same url, width, height and signature shape as CandidatesBean plus an int type,
         * but the two classes share no supertype.
         */
        public static class VideoVersionsBean {

            private int height;
            /**
             * Stored as any int with no range check, and read as 0 when unset.
             */
            private int type;
            private String url;
            private int width;
            private UrlSignatureBean url_signature;

            public int getHeight() {
                return height;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public UrlSignatureBean getUrl_signature() {
                return url_signature;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrl_signature(UrlSignatureBean url_signature) {
                this.url_signature = url_signature;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Its own nested type. Code that handles both image and video signatures must accept
             * the two classes separately or copy fields across.
             */
            public static class UrlSignatureBean {

                private int expires;
                private String signature;

                public int getExpires() {
                    return expires;
                }

                public String getSignature() {
                    return signature;
                }

                public void setExpires(int expires) {
                    this.expires = expires;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }
            }
        }
    }
}
