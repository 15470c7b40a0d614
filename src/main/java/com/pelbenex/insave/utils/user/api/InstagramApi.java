package com.pelbenex.insave.utils.user.api;

import org.jetbrains.annotations.NotNull;

import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.db.bean.AccountBean;
import com.pelbenex.insave.model.user.login.QueryHash;

import kotlin.Metadata;
import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u001d\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b \u0010\u001fJ\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0017\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\b\u0010\tJ\u0017\u0010\u000b\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u000b\u0010\tJ\u0017\u0010\f\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\f\u0010\tJ\u0017\u0010\r\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\r\u0010\tJ\u0017\u0010\u000e\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u000e\u0010\tJ\u0017\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u000f\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0010\u0010\tJ\u0017\u0010\u0011\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0011\u0010\tJ\u0017\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0013\u0010\tJ\u000f\u0010\u0014\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0014\u0010\u0015R\u0016\u0010\u0016\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0017R\u0016\u0010\u0018\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0017R\u0016\u0010\u0019\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0006\n\u0004\b\u0019\u0010\u0017R(\u0010\u001a\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0018\n\u0004\b\u001a\u0010\u0017\u0012\u0004\b\u001e\u0010\u001f\u001a\u0004\b\u001b\u0010\u0015\"\u0004\b\u001c\u0010\u001d\u00a8\u0006!"},
        d2 = {"Lcom/pelbenex/insave/utils/user/api/InstagramApi;", "", "Lcom/pelbenex/insave/db/bean/AccountBean;", "accountBean", "", "getCookie", "(Lcom/pelbenex/insave/db/bean/AccountBean;)Ljava/lang/String;", "userName", "getUserInfoByName", "(Ljava/lang/String;)Ljava/lang/String;", "pageInfo", "getSelfFeed", "getFeed", "getIgtv", "getHighLight", "highLightId", "getHighLightDetail", "getTag", "id", "getStory", "getHomeTopUser", "()Ljava/lang/String;", "getQueryKey", "Ljava/lang/String;", "USERAGENT1", "USERAGENT", "QUREY", "getQUREY", "setQUREY", "(Ljava/lang/String;)V", "getQUREY$annotations", "()V", "<init>", "v2.0.3(22081203)_insaveRelease"},
        k = 1,
        mv = {1, 4, 0}
)
public final class InstagramApi {
    @NotNull
    public static final String getQueryKey = "http://www.config.example/key";
    public static final InstagramApi INSTANCE = new InstagramApi();
    @NotNull
    @JvmField
    public static String USERAGENT = "Mozilla/5.0 (Linux; Android 8.0.0; Pixel 2 XL Build/OPD1.170816.004) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.111 Mobile Safari/537.36";
    @NotNull
    @JvmField
    public static String USERAGENT1 = "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+";
    @NotNull
    private static String QUREY = "https://www.instagram.com/graphql/query/?query_hash=";

    private InstagramApi() {
    }

    @JvmStatic
    @NotNull
    public static final String getCookie(@NotNull AccountBean accountBean) {
        return "ds_user_id=" + accountBean.ds_user_id + "; sessionid=" + accountBean.sessionid;
    }

    @JvmStatic
    @NotNull
    public static final String getFeed(@NotNull String pageInfo) {
        StringBuilder builder = new StringBuilder();
        QueryHash.ConfigBean configBean = MyApp.instance.getConfigManager().getQueryConfig();
        return builder.append(QUREY + (configBean != null ? configBean.getFeed() : null)).append("&variables=").append(pageInfo).toString();
    }

    @JvmStatic
    @NotNull
    public static final String getHighLight(@NotNull String pageInfo) {
        StringBuilder builder = new StringBuilder();
        QueryHash.ConfigBean configBean = MyApp.instance.getConfigManager().getQueryConfig();
        return builder.append(QUREY + (configBean != null ? configBean.getStory() : null)).append("&variables=").append(pageInfo).toString();
    }

    @JvmStatic
    @NotNull
    public static final String getHighLightDetail(@NotNull String highLightId) {
        return "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=highlight:" + highLightId;
    }

    @JvmStatic
    @NotNull
    public static final String getIgtv(@NotNull String pageInfo) {
        StringBuilder builder = new StringBuilder();
        QueryHash.ConfigBean configBean = MyApp.instance.getConfigManager().getQueryConfig();
        return builder.append(QUREY + (configBean != null ? configBean.getIgtv() : null)).append("&variables=").append(pageInfo).toString();
    }

    @NotNull
    public static final String getQUREY() {
        return QUREY;
    }

    @JvmStatic
    @NotNull
    public static final String getSelfFeed(@NotNull String pageInfo) {
        StringBuilder builder = new StringBuilder();
        QueryHash.ConfigBean configBean = MyApp.instance.getConfigManager().getQueryConfig();
        return builder.append(QUREY + (configBean != null ? configBean.getFeed_self() : null)).append("&variables=").append(pageInfo).toString();
    }

    @JvmStatic
    @NotNull
    public static final String getStory(@NotNull String id) {
        return "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=" + id;
    }

    @JvmStatic
    @NotNull
    public static final String getTag(@NotNull String pageInfo) {
        StringBuilder builder = new StringBuilder();
        QueryHash.ConfigBean configBean = MyApp.instance.getConfigManager().getQueryConfig();
        return builder.append(QUREY + (configBean != null ? configBean.getTag() : null)).append("&variables=").append(pageInfo).toString();
    }

    @JvmStatic
    @NotNull
    public static final String getUserInfoByName(@NotNull String userName) {
        return "https://www.instagram.com/" + userName + "/?__a=1";
    }

    public static final void setQUREY(@NotNull String value) {
        QUREY = value;
    }

    @JvmStatic
    @NotNull
    public static final String getHomeTopUser() {
        return "https://i.instagram.com/api/v1/feed/reels_tray/";
    }

    @JvmStatic
    public static void getQUREY$annotations() {
    }
}
