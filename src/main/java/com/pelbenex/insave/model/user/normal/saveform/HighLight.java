/*
 * Models a list of entries, each with an id, a title and a cover image. The data runs from result
 * through ResultBean, then CoverMediaBean and CroppedImageVersionBean, down to a URL with a
 * UrlSignatureBean holding an expiry and a signature. Every level is a nullable reference, so a
 * reader must null-check each step of that chain.
 */
package com.pelbenex.insave.model.user.normal.saveform;

import java.util.List;

public class HighLight {

    /**
     * Null until setResult is called. getResult hands back this same list object, so changes made
     * through the returned list show up here.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Any of cover_media, id and title may be null if never set; nothing here enforces their
     * presence.
     */
    public static class ResultBean {

        private CoverMediaBean cover_media;
        private String id;
        private String title;

        public CoverMediaBean getCover_media() {
            return cover_media;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setCover_media(CoverMediaBean cover_media) {
            this.cover_media = cover_media;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class CoverMediaBean {

            /**
             * Sole link from an entry to its image URL; when it is null the entry has no reachable
             * URL.
             */
            private CroppedImageVersionBean cropped_image_version;

            public CroppedImageVersionBean getCropped_image_version() {
                return cropped_image_version;
            }

            public void setCropped_image_version(CroppedImageVersionBean cropped_image_version) {
                this.cropped_image_version = cropped_image_version;
            }

            public static class CroppedImageVersionBean {

                private String url;
                private UrlSignatureBean url_signature;

                public String getUrl() {
                    return url;
                }

                public UrlSignatureBean getUrl_signature() {
                    return url_signature;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUrl_signature(UrlSignatureBean url_signature) {
                    this.url_signature = url_signature;
                }

                /**
                 * A separate type from the UrlSignatureBean classes nested in Story, even though
                 * the fields match, so instances cannot be passed between them.
                 */
                public static class UrlSignatureBean {

                    /**
                     * Stored as an int and read as 0 when unset.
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
        }
    }
}
