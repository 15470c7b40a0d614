package com.pelbenex.insave.utils.user;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;

import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.model.InsEmbedModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.ArrayList;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ#\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\f"}, d2 = {"Lcom/pelbenex/insave/utils/user/ParseUtil;", "", "", "insUrl", "Lcom/pelbenex/insave/model/InsEmbedModel;", "insModel", "", "Lcom/pelbenex/insave/db/bean/InsContentBean;", "handleHtml", "(Ljava/lang/String;Lcom/pelbenex/insave/model/InsEmbedModel;)Ljava/util/List;", "<init>", "()V", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public final class ParseUtil {
    public static final ParseUtil INSTANCE = new ParseUtil();

    private ParseUtil() {
    }

    @NotNull
    public final List<InsContentBean> handleHtml(@NotNull String insUrl, @NotNull InsEmbedModel insModel) {
        Intrinsics.checkNotNullParameter(insUrl, "insUrl");
        Intrinsics.checkNotNullParameter(insModel, "insModel");

        List<InsContentBean> list = new ArrayList<InsContentBean>();
        InsEmbedModel.ShortcodeMediaDTO shortcode_media = insModel.shortcode_media;
        if (shortcode_media == null) {
            return list;
        } else {
            String username = "";
            String userId = "";
            String profilePicUrl = "";
            String content = "";
            if (shortcode_media.owner != null) {
                username = shortcode_media.owner.username;
                userId = insModel.shortcode_media.owner.id;
                profilePicUrl = insModel.shortcode_media.owner.profile_pic_url;
            }
            InsEmbedModel.ShortcodeMediaDTO.EdgeMediaToCaptionDTO edge_media_to_caption = insModel.shortcode_media.edge_media_to_caption;
            if (edge_media_to_caption != null && edge_media_to_caption.edges != null) {
                Intrinsics.checkNotNullExpressionValue(edge_media_to_caption.edges, "insModel.shortcode_media\u2026ge_media_to_caption.edges");
                if (!edge_media_to_caption.edges.isEmpty()) {
                    InsEmbedModel.ShortcodeMediaDTO.EdgeMediaToCaptionDTO.EdgesDTO captionEdge = insModel.shortcode_media.edge_media_to_caption.edges.get(0);
                    if (captionEdge != null && captionEdge.node != null) {
                        content = captionEdge.node.text;
                        Intrinsics.checkNotNullExpressionValue(content, "eto.node.text");
                    }
                }
            }
            InsEmbedModel.ShortcodeMediaDTO.EdgeSidecarToChildrenDTO edge_sidecar_to_children = insModel.shortcode_media.edge_sidecar_to_children;
            if (edge_sidecar_to_children != null && edge_sidecar_to_children.edges != null) {
                Intrinsics.checkNotNullExpressionValue(edge_sidecar_to_children.edges, "insModel.shortcode_media\u2026sidecar_to_children.edges");
                if (!edge_sidecar_to_children.edges.isEmpty()) {
                    int size = insModel.shortcode_media.edge_sidecar_to_children.edges.size();
                    for (int i = 0; i < size; i++) {
                        InsEmbedModel.ShortcodeMediaDTO.EdgeSidecarToChildrenDTO.EdgesDTO childEdge = insModel.shortcode_media.edge_sidecar_to_children.edges.get(i);
                        if (childEdge != null && childEdge.node != null) {
                            InsContentBean childBean = new InsContentBean();
                            InsEmbedModel.ShortcodeMediaDTO.EdgeSidecarToChildrenDTO.EdgesDTO.NodeDTO childNode = childEdge.node;
                            childBean.isVideo = childNode.is_video;
                            if (childNode.is_video) {
                                childBean.url = childNode.video_url;
                            } else {
                                childBean.url = childNode.display_url;
                            }
                            childBean.shortCode = shortcode_media.shortcode;
                            childBean.thumb = shortcode_media.display_url;
                            childBean.totalCount = size;
                            childBean.profilePicUrl = profilePicUrl;
                            childBean.user_id = userId;
                            childBean.username = username;
                            childBean.content = content;
                            childBean.sourceLink = insUrl;
                            list.add(childBean);
                        }
                    }
                    return list;
                }
            }
            if (shortcode_media.is_video && !TextUtils.isEmpty(shortcode_media.video_url)) {
                InsContentBean videoBean = new InsContentBean();
                videoBean.isVideo = true;
                videoBean.shortCode = shortcode_media.shortcode;
                videoBean.url = shortcode_media.video_url;
                videoBean.thumb = shortcode_media.display_url;
                videoBean.totalCount = 1;
                videoBean.profilePicUrl = profilePicUrl;
                videoBean.user_id = userId;
                videoBean.username = username;
                videoBean.content = content;
                videoBean.sourceLink = insUrl;
                list.add(videoBean);
                return list;
            }
            InsContentBean imageBean;
            if (!TextUtils.isEmpty(insModel.shortcode_media.display_url)) {
                imageBean = new InsContentBean();
                imageBean.shortCode = shortcode_media.shortcode;
                imageBean.url = shortcode_media.display_url;
                imageBean.thumb = shortcode_media.display_url;
                imageBean.totalCount = 1;
                imageBean.profilePicUrl = profilePicUrl;
                imageBean.user_id = userId;
                imageBean.username = username;
                imageBean.content = content;
                imageBean.sourceLink = insUrl;
                list.add(imageBean);
            }
            return list;
        }

    }
}
