/*
 * Holds one media item as an immutable value: boolean capability flags, Long timestamps, pixel
 * dimensions, and nested image, video, mention and sharing records. It has no behaviour of its own
 * beyond what Kotlin generates for a data class.
 */
package com.pelbenex.insave.model.user.login

/**
 * No property is nullable or defaulted, so every value must be supplied when it is built.
 * Equality, hashCode and copy cover every field. Caption and story_static_models are typed Any, so
 * readers must cast them.
 */
data class ItemX(
    val can_reply: Boolean,
    val can_reshare: Boolean,
    val can_see_insights_as_brand: Boolean,
    val can_send_custom_emojis: Boolean,
    val caption: Any,
    val caption_is_edited: Boolean,
    val caption_position: Int,
    val client_cache_key: String,
    val code: String,
    val deleted_reason: Int,
    val device_timestamp: Long,
    val filter_type: Int,
    val has_audio: Boolean,
    val id: String,
    val image_versions2: ImageVersions2X,
    val imported_taken_at: Long,
    val integrity_review_decision: String,
    val is_in_profile_grid: Boolean,
    val is_reel_media: Boolean,
    val is_shop_the_look_eligible: Boolean,
    val media_type: Int,
    val organic_tracking_token: String,
    val original_height: Int,
    val original_width: Int,
    val photo_of_you: Boolean,
    val pk: Long,
    val profile_grid_control_enabled: Boolean,
    val reel_mentions: List<ReelMentionX>,
    val sharing_friction_info: SharingFrictionInfoX,
    val show_one_tap_fb_share_tooltip: Boolean,
    val story_static_models: List<Any>,
    val supports_reel_reactions: Boolean,
    val taken_at: Long,
    val video_duration: Double,
    val video_versions: List<VideoVersionX>
)
