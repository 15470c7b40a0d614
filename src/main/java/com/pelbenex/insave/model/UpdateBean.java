/*
 * Holds an update response. The root wraps one InfoBean with a numeric version code, a version
 * name, a status, description text, an enforce value, a download URL, a package size and two int
 * times. Fields are private, with plain accessors and no validation.
 */
package com.pelbenex.insave.model;

public class UpdateBean {


    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Both times are int, so each holds at most 2,147,483,647 and reads 0 when unset.
         */
        private int updatetime;
        private int createtime;
        /**
         * versioncode is the int field, while newversion is a String. A String comparison orders
         * text, not numbers: "10".compareTo("9") is negative, so "10" sorts before "9".
         */
        private int versioncode;
        private String newversion;
        private String status;
        private String content;
        /**
         * An int rather than a boolean, so any integer can be stored here, and it reads 0 when
         * never set.
         */
        private int enforce;
        private String downloadurl;
        /**
         * Kept as a String, so a caller needing a number must parse it and handle null.
         */
        private String packagesize;

        public int getUpdatetime() {
            return updatetime;
        }

        public int getCreatetime() {
            return createtime;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public String getNewversion() {
            return newversion;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public int getEnforce() {
            return enforce;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getPackagesize() {
            return packagesize;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public void setNewversion(String newversion) {
            this.newversion = newversion;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnforce(int enforce) {
            this.enforce = enforce;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setPackagesize(String packagesize) {
            this.packagesize = packagesize;
        }
    }
}
