/*
 * Holds a response whose only root field is a list of ResultBean. Each ResultBean describes one
 * media result with its original size, an audio flag, an id in pk, a taken_at value, image
 * candidates and video versions. Every image candidate and video version can carry a
 * UrlSignatureBean with an expires value and a signature. The two UrlSignatureBean classes are
 * declared separately inside VideoVersionsBean and CandidatesBean, so they are distinct types with
 * identical fields, and code that handles both must be written for each. Everything else is getter
 * and setter access with no checks.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class SuperSaveBean {


    /**
     * Null until setResult runs, and stored by reference rather than copied.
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
         * These int sizes read 0 until set, so guard before dividing and convert to double first:
         * 1080 / 1350 in int arithmetic gives 0, while 1080.0 / 1350 gives 0.8.
         */
        private int original_height;
        private int original_width;
        private boolean has_audio;
        private ImageVersions2Bean image_versions2;
        private List<VideoVersionsBean> video_versions;
        /**
         * pk is a String, so compare it with equals, not ==.
         */
        private String pk;
        /**
         * An int, so it holds at most 2,147,483,647.
         */
        private int taken_at;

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

        public int getTaken_at() {
            return taken_at;
        }

        public List<VideoVersionsBean> getVideo_versions() {
            return video_versions;
        }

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

        public void setTaken_at(int taken_at) {
            this.taken_at = taken_at;
        }

        public void setVideo_versions(List<VideoVersionsBean> video_versions) {
            this.video_versions = video_versions;
        }

        public static class VideoVersionsBean {

            private int width;
            private int height;
            private String url;
            /**
             * type is an int here, while InsInofModel's VideoVersionsDTO keeps type as a String,
             * so values from the two models need converting before they can be compared.
             */
            private int type;
            private UrlSignatureBean url_signature;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public int getType() {
                return type;
            }

            public UrlSignatureBean getUrl_signature() {
                return url_signature;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl_signature(UrlSignatureBean url_signature) {
                this.url_signature = url_signature;
            }

            public static class UrlSignatureBean {

                /**
                 * An int, with the same 2,147,483,647 ceiling as the other int fields, and 0 when
                 * never set.
                 */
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

        /**
         * Candidate width and height are ints here, so the largest candidate can be found by
         * direct comparison, unlike InsInofModel, whose candidate sizes are Strings that need
         * parsing.
         */
        public static class ImageVersions2Bean {
            private List<CandidatesBean> candidates;

            public List<CandidatesBean> getCandidates() {
                return candidates;
            }

            public void setCandidates(List<CandidatesBean> candidates) {
                this.candidates = candidates;
            }

            public static class CandidatesBean {

                private int width;
                private int height;
                private String url;
                private UrlSignatureBean url_signature;

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public String getUrl() {
                    return url;
                }

                public UrlSignatureBean getUrl_signature() {
                    return url_signature;
                }

                public void setWidth(int width) {
                    this.width = width;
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


                /**
                 * Has the same fields as VideoVersionsBean.UrlSignatureBean but is a separate
                 * class, so assigning one to the other does not compile.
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
}
