/*
 * Holds one user profile record as a plain mutable data holder with no logic of its own: each
 * private field has one public getter and one public setter, and static nested holder types carry
 * the structured parts (biography text with hashtag entities, picture size and link records,
 * shopping info, fundraiser info). No constructor is declared, so the implicit no-argument
 * constructor leaves every field at its Java default until a setter runs. Setters store exactly
 * what they are given and getters hand back the stored value or reference, so callers may fill and
 * read fields in any order. A list or nested object read from here is the very instance held
 * inside, not a snapshot.
 */
package com.pelbenex.insave.model.user.normal.instabig;

import java.util.List;

/**
 * Field names use snake_case and the accessors append them to get, is and set, so JavaBeans
 * introspection turns for example isIs_private into a property named is_private and
 * getFollower_count into follower_count. Numeric and boolean fields are primitives, so an instance
 * that was never filled reads 0, 0.0f or false rather than null, and absence cannot be told apart
 * from a real zero or false.
 */
public class Bigpp {
    /**
     * A raw numeric code with no range check, reading 0 when never set. The class attaches no
     * meaning to particular values.
     */
    private long account_type;
    private boolean auto_expand_chaining;
    private BiographyWithEntitiesBean biography_with_entities;
    private String business_contact_method;
    private boolean can_be_reported_as_fraud;
    private boolean can_hide_category;
    private boolean can_hide_public_contacts;
    /**
     * Typed as Object, so any value can be stored here, and a reader has to test the runtime type
     * with instanceof before casting.
     */
    private Object category;
    private long city_id;
    private String city_name;
    /**
     * A single picture record with its own url, width and height. It is kept separately from the
     * list below and nothing in this class keeps the two in step.
     */
    private HdProfilePicUrlInfoBean hd_profile_pic_url_info;
    /**
     * Holds a list of the same three-part picture records, in whatever order the setter was given.
     * It stays null until set, so iterating it without a null check throws NullPointerException.
     */
    private List<HdProfilePicVersionsBean> hd_profile_pic_versions;
    private boolean include_direct_blacklist_status;
    private String instagram_location_id;
    private boolean is_call_to_action_enabled;
    private boolean is_eligible_for_smb_support_flow;
    private boolean is_favorite_for_clips;
    private boolean is_favorite_for_igtv;
    private boolean is_favorite_for_stories;
    private boolean is_interest_account;
    private boolean is_potential_business;
    /**
     * Stored as a 32-bit float, which keeps about seven significant decimal digits. For magnitudes
     * between 64 and 128 the gap between neighbouring floats is 2^-17, about 0.0000076, so
     * 100.1234567 reads back as the nearest float rather than exactly. The fields start at 0.0f,
     * which is a valid coordinate and so is not a "not set" marker.
     */
    private float latitude;
    private String live_subscription_status;
    private float longitude;
    private String merchant_checkout_style;
    private long num_visible_storefront_products;
    private boolean open_external_url_with_in_app_browser;
    /**
     * A 64-bit numeric key for the record. It reads 0 until setPk is called, and nothing here
     * checks it against username or any other field.
     */
    private long pk;
    private long primary_profile_link_type;
    private long professional_conversion_suggested_account_type;
    private String profile_context;
    private String public_phone_country_code;
    private boolean should_show_category;
    private boolean should_show_public_contacts;
    private Object storefront_attribution_username;
    private long total_clips_count;
    private String zip;
    /**
     * The wildcard element type lets the setter accept a list of any element type. Elements read
     * back only as Object, and through this type nothing but null can be added to the list.
     */
    private List<?> account_badges;
    private String address_street;
    private String biography;
    private List<?> biography_product_mentions;
    private String contact_phone_number;
    private CreatorShoppingInfoBean creator_shopping_info;
    private String direct_messaging;
    private Object displayed_action_button_partner;
    private String displayed_action_button_type;
    private String external_lynx_url;
    private String external_url;
    private long follow_friction_type;
    /**
     * The counters below are longs, so they can exceed Integer.MAX_VALUE (2147483647) without
     * wrapping. None of them is checked against the others or against the lists, so for example
     * media_count need not match any list length.
     */
    private long follower_count;
    private long following_count;
    private long following_tag_count;
    private String full_name;
    private long geo_media_count;
    private boolean has_active_affiliate_shop;
    private boolean has_anonymous_profile_picture;
    private boolean has_chaining;
    private boolean has_guides;
    private boolean has_highlight_reels;
    private boolean has_igtv_series;
    private boolean has_unseen_besties_media;
    private boolean has_videos;
    private boolean highlight_reshare_disabled;
    private boolean is_bestie;
    private boolean is_business;
    private boolean is_favorite;
    private boolean is_memorialized;
    private boolean is_private;
    private boolean is_verified;
    private long media_count;
    private long mutual_followers_count;
    private long shoppable_posts_count;
    private boolean show_account_transparency_details;
    private boolean show_fb_link_on_profile;
    private boolean show_post_insights_entry_point;
    private boolean show_shoppable_feed;
    private List<?> pronouns;
    private String public_email;
    private boolean request_contact_enabled;
    private String seller_shoppable_feed_type;
    private List<?> profile_context_links_with_user_ids;
    /**
     * Boxed Long elements, so an element can be null, and auto-unboxing such an element to a
     * primitive long throws NullPointerException.
     */
    private List<Long> profile_context_mutual_follow_ids;
    private String profile_pic_id;
    private String profile_pic_url;
    private long total_ar_effects;
    private String username;
    private long usertags_count;
    private StandaloneFundraiserInfoBean standalone_fundraiser_info;
    private Object smb_support_delivery_partner;
    private Object smb_delivery_partner;
    private Object smb_get_quote_partner;
    /**
     * A separate 64-bit identifier, unrelated to pk within this class. It reads 0 until set.
     */
    private long interop_messaging_user_fbid;
    private boolean is_favorite_for_highlights;
    private String public_phone_number;
    private long total_igtv_videos;

    /**
     * Every getter returns its field unchanged. For the List and nested-bean fields that means the
     * caller gets the same object held inside, so changing it changes this record.
     */
    public long getAccount_type() {
        return account_type;
    }

    public boolean isAuto_expand_chaining() {
        return auto_expand_chaining;
    }

    public BiographyWithEntitiesBean getBiography_with_entities() {
        return biography_with_entities;
    }

    public String getBusiness_contact_method() {
        return business_contact_method;
    }

    public boolean isCan_be_reported_as_fraud() {
        return can_be_reported_as_fraud;
    }

    public boolean isCan_hide_category() {
        return can_hide_category;
    }

    public boolean isCan_hide_public_contacts() {
        return can_hide_public_contacts;
    }

    /**
     * Returns whatever object was last stored, with static type Object. The caller must test the
     * runtime type itself; null is returned until setCategory runs.
     */
    public Object getCategory() {
        return category;
    }

    public long getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public HdProfilePicUrlInfoBean getHd_profile_pic_url_info() {
        return hd_profile_pic_url_info;
    }

    /**
     * Returns the held list itself rather than a copy, so adding to or clearing the returned list
     * changes this record's state directly.
     */
    public List<HdProfilePicVersionsBean> getHd_profile_pic_versions() {
        return hd_profile_pic_versions;
    }

    public boolean isInclude_direct_blacklist_status() {
        return include_direct_blacklist_status;
    }

    public String getInstagram_location_id() {
        return instagram_location_id;
    }

    public boolean isIs_call_to_action_enabled() {
        return is_call_to_action_enabled;
    }

    public boolean isIs_eligible_for_smb_support_flow() {
        return is_eligible_for_smb_support_flow;
    }

    public boolean isIs_favorite_for_clips() {
        return is_favorite_for_clips;
    }

    public boolean isIs_favorite_for_igtv() {
        return is_favorite_for_igtv;
    }

    public boolean isIs_favorite_for_stories() {
        return is_favorite_for_stories;
    }

    public boolean isIs_interest_account() {
        return is_interest_account;
    }

    public boolean isIs_potential_business() {
        return is_potential_business;
    }

    /**
     * Returns the float exactly as stored, NaN and infinities included, because setLatitude
     * accepts any float.
     */
    public float getLatitude() {
        return latitude;
    }

    public String getLive_subscription_status() {
        return live_subscription_status;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getMerchant_checkout_style() {
        return merchant_checkout_style;
    }

    public long getNum_visible_storefront_products() {
        return num_visible_storefront_products;
    }

    public boolean isOpen_external_url_with_in_app_browser() {
        return open_external_url_with_in_app_browser;
    }

    /**
     * A return of 0 is ambiguous: it is both the default for a never-filled record and a value
     * setPk can store.
     */
    public long getPk() {
        return pk;
    }

    public long getPrimary_profile_link_type() {
        return primary_profile_link_type;
    }

    public long getProfessional_conversion_suggested_account_type() {
        return professional_conversion_suggested_account_type;
    }

    public String getProfile_context() {
        return profile_context;
    }

    public String getPublic_phone_country_code() {
        return public_phone_country_code;
    }

    public boolean isShould_show_category() {
        return should_show_category;
    }

    public boolean isShould_show_public_contacts() {
        return should_show_public_contacts;
    }

    public Object getStorefront_attribution_username() {
        return storefront_attribution_username;
    }

    public long getTotal_clips_count() {
        return total_clips_count;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Returns List<?>, so a caller can read elements only as Object and can add only null. Any
     * typed use of the elements needs a cast.
     */
    public List<?> getAccount_badges() {
        return account_badges;
    }

    public String getAddress_street() {
        return address_street;
    }

    public String getBiography() {
        return biography;
    }

    public List<?> getBiography_product_mentions() {
        return biography_product_mentions;
    }

    public String getContact_phone_number() {
        return contact_phone_number;
    }

    public CreatorShoppingInfoBean getCreator_shopping_info() {
        return creator_shopping_info;
    }

    public String getDirect_messaging() {
        return direct_messaging;
    }

    public Object getDisplayed_action_button_partner() {
        return displayed_action_button_partner;
    }

    public String getDisplayed_action_button_type() {
        return displayed_action_button_type;
    }

    public String getExternal_lynx_url() {
        return external_lynx_url;
    }

    public String getExternal_url() {
        return external_url;
    }

    public long getFollow_friction_type() {
        return follow_friction_type;
    }

    public long getFollower_count() {
        return follower_count;
    }

    public long getFollowing_count() {
        return following_count;
    }

    public long getFollowing_tag_count() {
        return following_tag_count;
    }

    public String getFull_name() {
        return full_name;
    }

    public long getGeo_media_count() {
        return geo_media_count;
    }

    public boolean isHas_active_affiliate_shop() {
        return has_active_affiliate_shop;
    }

    public boolean isHas_anonymous_profile_picture() {
        return has_anonymous_profile_picture;
    }

    public boolean isHas_chaining() {
        return has_chaining;
    }

    public boolean isHas_guides() {
        return has_guides;
    }

    public boolean isHas_highlight_reels() {
        return has_highlight_reels;
    }

    public boolean isHas_igtv_series() {
        return has_igtv_series;
    }

    public boolean isHas_unseen_besties_media() {
        return has_unseen_besties_media;
    }

    public boolean isHas_videos() {
        return has_videos;
    }

    public boolean isHighlight_reshare_disabled() {
        return highlight_reshare_disabled;
    }

    public boolean isIs_bestie() {
        return is_bestie;
    }

    /**
     * The is-prefix on a boolean named is_business gives the doubled name isIs_business.
     * Introspection maps it to the property is_business, which keeps the property name equal to
     * the field name.
     */
    public boolean isIs_business() {
        return is_business;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_memorialized() {
        return is_memorialized;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public long getMedia_count() {
        return media_count;
    }

    public long getMutual_followers_count() {
        return mutual_followers_count;
    }

    public long getShoppable_posts_count() {
        return shoppable_posts_count;
    }

    public boolean isShow_account_transparency_details() {
        return show_account_transparency_details;
    }

    public boolean isShow_fb_link_on_profile() {
        return show_fb_link_on_profile;
    }

    public boolean isShow_post_insights_entry_point() {
        return show_post_insights_entry_point;
    }

    public boolean isShow_shoppable_feed() {
        return show_shoppable_feed;
    }

    public List<?> getPronouns() {
        return pronouns;
    }

    public String getPublic_email() {
        return public_email;
    }

    public boolean isRequest_contact_enabled() {
        return request_contact_enabled;
    }

    public String getSeller_shoppable_feed_type() {
        return seller_shoppable_feed_type;
    }

    public List<?> getProfile_context_links_with_user_ids() {
        return profile_context_links_with_user_ids;
    }

    /**
     * Returns the stored List<Long> reference. Callers that unbox elements should expect possible
     * null entries, since the setter does not filter them.
     */
    public List<Long> getProfile_context_mutual_follow_ids() {
        return profile_context_mutual_follow_ids;
    }

    public String getProfile_pic_id() {
        return profile_pic_id;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public long getTotal_ar_effects() {
        return total_ar_effects;
    }

    public String getUsername() {
        return username;
    }

    public long getUsertags_count() {
        return usertags_count;
    }

    public StandaloneFundraiserInfoBean getStandalone_fundraiser_info() {
        return standalone_fundraiser_info;
    }

    public Object getSmb_support_delivery_partner() {
        return smb_support_delivery_partner;
    }

    public Object getSmb_delivery_partner() {
        return smb_delivery_partner;
    }

    public Object getSmb_get_quote_partner() {
        return smb_get_quote_partner;
    }

    public long getInterop_messaging_user_fbid() {
        return interop_messaging_user_fbid;
    }

    public boolean isIs_favorite_for_highlights() {
        return is_favorite_for_highlights;
    }

    public String getPublic_phone_number() {
        return public_phone_number;
    }

    public long getTotal_igtv_videos() {
        return total_igtv_videos;
    }

    /**
     * Setters below do no validation, trimming, copying or null checks. Each assignment simply
     * replaces the previous value, and a later call to the same setter overwrites an earlier one.
     */
    public void setAccount_type(long account_type) {
        this.account_type = account_type;
    }

    public void setAuto_expand_chaining(boolean auto_expand_chaining) {
        this.auto_expand_chaining = auto_expand_chaining;
    }

    public void setBiography_with_entities(BiographyWithEntitiesBean biography_with_entities) {
        this.biography_with_entities = biography_with_entities;
    }

    public void setBusiness_contact_method(String business_contact_method) {
        this.business_contact_method = business_contact_method;
    }

    public void setCan_be_reported_as_fraud(boolean can_be_reported_as_fraud) {
        this.can_be_reported_as_fraud = can_be_reported_as_fraud;
    }

    public void setCan_hide_category(boolean can_hide_category) {
        this.can_hide_category = can_hide_category;
    }

    public void setCan_hide_public_contacts(boolean can_hide_public_contacts) {
        this.can_hide_public_contacts = can_hide_public_contacts;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setHd_profile_pic_url_info(HdProfilePicUrlInfoBean hd_profile_pic_url_info) {
        this.hd_profile_pic_url_info = hd_profile_pic_url_info;
    }

    /**
     * Stores the caller's list reference, so if the caller later modifies that list the change
     * shows up through getHd_profile_pic_versions as well. Passing null resets the field to its
     * unset state.
     */
    public void setHd_profile_pic_versions(List<HdProfilePicVersionsBean> hd_profile_pic_versions) {
        this.hd_profile_pic_versions = hd_profile_pic_versions;
    }

    public void setInclude_direct_blacklist_status(boolean include_direct_blacklist_status) {
        this.include_direct_blacklist_status = include_direct_blacklist_status;
    }

    public void setInstagram_location_id(String instagram_location_id) {
        this.instagram_location_id = instagram_location_id;
    }

    public void setIs_call_to_action_enabled(boolean is_call_to_action_enabled) {
        this.is_call_to_action_enabled = is_call_to_action_enabled;
    }

    public void setIs_eligible_for_smb_support_flow(boolean is_eligible_for_smb_support_flow) {
        this.is_eligible_for_smb_support_flow = is_eligible_for_smb_support_flow;
    }

    public void setIs_favorite_for_clips(boolean is_favorite_for_clips) {
        this.is_favorite_for_clips = is_favorite_for_clips;
    }

    public void setIs_favorite_for_igtv(boolean is_favorite_for_igtv) {
        this.is_favorite_for_igtv = is_favorite_for_igtv;
    }

    public void setIs_favorite_for_stories(boolean is_favorite_for_stories) {
        this.is_favorite_for_stories = is_favorite_for_stories;
    }

    public void setIs_interest_account(boolean is_interest_account) {
        this.is_interest_account = is_interest_account;
    }

    public void setIs_potential_business(boolean is_potential_business) {
        this.is_potential_business = is_potential_business;
    }

    /**
     * Any float is accepted, including NaN and values outside plus or minus 90. Range rules for
     * the value are left to callers.
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLive_subscription_status(String live_subscription_status) {
        this.live_subscription_status = live_subscription_status;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setMerchant_checkout_style(String merchant_checkout_style) {
        this.merchant_checkout_style = merchant_checkout_style;
    }

    public void setNum_visible_storefront_products(long num_visible_storefront_products) {
        this.num_visible_storefront_products = num_visible_storefront_products;
    }

    public void setOpen_external_url_with_in_app_browser(boolean open_external_url_with_in_app_browser) {
        this.open_external_url_with_in_app_browser = open_external_url_with_in_app_browser;
    }

    /**
     * Accepts any long, including 0 and negative values, and does not relate the new value to
     * username or any other identifying field.
     */
    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setPrimary_profile_link_type(long primary_profile_link_type) {
        this.primary_profile_link_type = primary_profile_link_type;
    }

    public void setProfessional_conversion_suggested_account_type(long professional_conversion_suggested_account_type) {
        this.professional_conversion_suggested_account_type = professional_conversion_suggested_account_type;
    }

    public void setProfile_context(String profile_context) {
        this.profile_context = profile_context;
    }

    public void setPublic_phone_country_code(String public_phone_country_code) {
        this.public_phone_country_code = public_phone_country_code;
    }

    public void setShould_show_category(boolean should_show_category) {
        this.should_show_category = should_show_category;
    }

    public void setShould_show_public_contacts(boolean should_show_public_contacts) {
        this.should_show_public_contacts = should_show_public_contacts;
    }

    public void setStorefront_attribution_username(Object storefront_attribution_username) {
        this.storefront_attribution_username = storefront_attribution_username;
    }

    public void setTotal_clips_count(long total_clips_count) {
        this.total_clips_count = total_clips_count;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Because the parameter is List<?>, a List<String>, a List<Integer> or a list mixing element
     * types are all accepted. Readers therefore cannot rely on one element type.
     */
    public void setAccount_badges(List<?> account_badges) {
        this.account_badges = account_badges;
    }

    public void setAddress_street(String address_street) {
        this.address_street = address_street;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setBiography_product_mentions(List<?> biography_product_mentions) {
        this.biography_product_mentions = biography_product_mentions;
    }

    public void setContact_phone_number(String contact_phone_number) {
        this.contact_phone_number = contact_phone_number;
    }

    public void setCreator_shopping_info(CreatorShoppingInfoBean creator_shopping_info) {
        this.creator_shopping_info = creator_shopping_info;
    }

    public void setDirect_messaging(String direct_messaging) {
        this.direct_messaging = direct_messaging;
    }

    public void setDisplayed_action_button_partner(Object displayed_action_button_partner) {
        this.displayed_action_button_partner = displayed_action_button_partner;
    }

    public void setDisplayed_action_button_type(String displayed_action_button_type) {
        this.displayed_action_button_type = displayed_action_button_type;
    }

    public void setExternal_lynx_url(String external_lynx_url) {
        this.external_lynx_url = external_lynx_url;
    }

    public void setExternal_url(String external_url) {
        this.external_url = external_url;
    }

    public void setFollow_friction_type(long follow_friction_type) {
        this.follow_friction_type = follow_friction_type;
    }

    public void setFollower_count(long follower_count) {
        this.follower_count = follower_count;
    }

    public void setFollowing_count(long following_count) {
        this.following_count = following_count;
    }

    public void setFollowing_tag_count(long following_tag_count) {
        this.following_tag_count = following_tag_count;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGeo_media_count(long geo_media_count) {
        this.geo_media_count = geo_media_count;
    }

    public void setHas_active_affiliate_shop(boolean has_active_affiliate_shop) {
        this.has_active_affiliate_shop = has_active_affiliate_shop;
    }

    public void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
        this.has_anonymous_profile_picture = has_anonymous_profile_picture;
    }

    public void setHas_chaining(boolean has_chaining) {
        this.has_chaining = has_chaining;
    }

    public void setHas_guides(boolean has_guides) {
        this.has_guides = has_guides;
    }

    public void setHas_highlight_reels(boolean has_highlight_reels) {
        this.has_highlight_reels = has_highlight_reels;
    }

    public void setHas_igtv_series(boolean has_igtv_series) {
        this.has_igtv_series = has_igtv_series;
    }

    public void setHas_unseen_besties_media(boolean has_unseen_besties_media) {
        this.has_unseen_besties_media = has_unseen_besties_media;
    }

    public void setHas_videos(boolean has_videos) {
        this.has_videos = has_videos;
    }

    public void setHighlight_reshare_disabled(boolean highlight_reshare_disabled) {
        this.highlight_reshare_disabled = highlight_reshare_disabled;
    }

    public void setIs_bestie(boolean is_bestie) {
        this.is_bestie = is_bestie;
    }

    public void setIs_business(boolean is_business) {
        this.is_business = is_business;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_memorialized(boolean is_memorialized) {
        this.is_memorialized = is_memorialized;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public void setMedia_count(long media_count) {
        this.media_count = media_count;
    }

    public void setMutual_followers_count(long mutual_followers_count) {
        this.mutual_followers_count = mutual_followers_count;
    }

    public void setShoppable_posts_count(long shoppable_posts_count) {
        this.shoppable_posts_count = shoppable_posts_count;
    }

    public void setShow_account_transparency_details(boolean show_account_transparency_details) {
        this.show_account_transparency_details = show_account_transparency_details;
    }

    public void setShow_fb_link_on_profile(boolean show_fb_link_on_profile) {
        this.show_fb_link_on_profile = show_fb_link_on_profile;
    }

    public void setShow_post_insights_entry_point(boolean show_post_insights_entry_point) {
        this.show_post_insights_entry_point = show_post_insights_entry_point;
    }

    public void setShow_shoppable_feed(boolean show_shoppable_feed) {
        this.show_shoppable_feed = show_shoppable_feed;
    }

    public void setPronouns(List<?> pronouns) {
        this.pronouns = pronouns;
    }

    public void setPublic_email(String public_email) {
        this.public_email = public_email;
    }

    public void setRequest_contact_enabled(boolean request_contact_enabled) {
        this.request_contact_enabled = request_contact_enabled;
    }

    public void setSeller_shoppable_feed_type(String seller_shoppable_feed_type) {
        this.seller_shoppable_feed_type = seller_shoppable_feed_type;
    }

    public void setProfile_context_links_with_user_ids(List<?> profile_context_links_with_user_ids) {
        this.profile_context_links_with_user_ids = profile_context_links_with_user_ids;
    }

    /**
     * Holds the caller's list as is. Duplicates and null elements are kept exactly as passed.
     */
    public void setProfile_context_mutual_follow_ids(List<Long> profile_context_mutual_follow_ids) {
        this.profile_context_mutual_follow_ids = profile_context_mutual_follow_ids;
    }

    public void setProfile_pic_id(String profile_pic_id) {
        this.profile_pic_id = profile_pic_id;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public void setTotal_ar_effects(long total_ar_effects) {
        this.total_ar_effects = total_ar_effects;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertags_count(long usertags_count) {
        this.usertags_count = usertags_count;
    }

    public void setStandalone_fundraiser_info(StandaloneFundraiserInfoBean standalone_fundraiser_info) {
        this.standalone_fundraiser_info = standalone_fundraiser_info;
    }

    public void setSmb_support_delivery_partner(Object smb_support_delivery_partner) {
        this.smb_support_delivery_partner = smb_support_delivery_partner;
    }

    public void setSmb_delivery_partner(Object smb_delivery_partner) {
        this.smb_delivery_partner = smb_delivery_partner;
    }

    public void setSmb_get_quote_partner(Object smb_get_quote_partner) {
        this.smb_get_quote_partner = smb_get_quote_partner;
    }

    public void setInterop_messaging_user_fbid(long interop_messaging_user_fbid) {
        this.interop_messaging_user_fbid = interop_messaging_user_fbid;
    }

    public void setIs_favorite_for_highlights(boolean is_favorite_for_highlights) {
        this.is_favorite_for_highlights = is_favorite_for_highlights;
    }

    public void setPublic_phone_number(String public_phone_number) {
        this.public_phone_number = public_phone_number;
    }

    public void setTotal_igtv_videos(long total_igtv_videos) {
        this.total_igtv_videos = total_igtv_videos;
    }

    /**
     * Pairs a biography string with a list of hashtag entity records. No code here checks that an
     * entity's name actually occurs in raw_text, and either field can be null independently of the
     * other.
     */
    public static class BiographyWithEntitiesBean {
        private String raw_text;
        private List<EntitiesBean> entities;

        public String getRaw_text() {
            return raw_text;
        }

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        public void setRaw_text(String raw_text) {
            this.raw_text = raw_text;
        }

        public void setEntities(List<EntitiesBean> entities) {
            this.entities = entities;
        }

        /**
         * Each entity record has exactly one slot, for a hashtag. An entity whose hashtag was
         * never set therefore carries no data at all, and getHashtag returns null for it.
         */
        public static class EntitiesBean {
            private HashtagBean hashtag;

            public HashtagBean getHashtag() {
                return hashtag;
            }

            public void setHashtag(HashtagBean hashtag) {
                this.hashtag = hashtag;
            }

            /**
             * Both the id and the name are kept as Strings, so the id is compared as text, not as
             * a number. Neither field is checked for being empty.
             */
            public static class HashtagBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * Describes one picture by its link and pixel size. Width and height are ints starting at 0,
     * so a record with only the url set reports a size of 0 by 0.
     */
    public static class HdProfilePicUrlInfoBean {
        private String url;
        /**
         * int allows values up to 2147483647 and also allows negatives, since setWidth and
         * setHeight do no range checks.
         */
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Has the same three fields as HdProfilePicUrlInfoBean, only declared in a different order.
     * The two are separate types, so an instance of one cannot be assigned where the other is
     * expected, and moving data between them means copying each field.
     */
    public static class HdProfilePicVersionsBean {
        private int width;
        private String url;
        private int height;

        public int getWidth() {
            return width;
        }

        public String getUrl() {
            return url;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Wraps a single List<?> field, so its elements read back only as Object. The list is null
     * until set.
     */
    public static class CreatorShoppingInfoBean {
        private List<?> linked_merchant_accounts;

        public List<?> getLinked_merchant_accounts() {
            return linked_merchant_accounts;
        }

        public void setLinked_merchant_accounts(List<?> linked_merchant_accounts) {
            this.linked_merchant_accounts = linked_merchant_accounts;
        }
    }

    /**
     * Almost every field here is typed Object, so any value fits. The exceptions are user_role,
     * which is a String, and the two boolean flags, which read false until set.
     */
    public static class StandaloneFundraiserInfoBean {
        private Object fundraiser_type;
        private Object beneficiary_name;
        private Object beneficiary_type;
        private Object beneficiary_username;
        private String user_role;
        private Object owner_username;
        private Object fundraiser_title;
        private Object fundraiser_id;
        private Object thumbnail_display_url;
        private boolean can_viewer_share_to_feed;
        private Object formatted_fundraiser_progress_info_text;
        private Object formatted_goal_amount;
        private Object percent_raised;
        /**
         * Typed Object, so whether a stored value is a number, text or something else is left to
         * the caller to check. Treating it as a time needs a type test and conversion first.
         */
        private Object end_time;
        /**
         * Defaults to false. Nothing ties it to the Object fields above: a record can say false
         * while holding a title, or true while every other field is null.
         */
        private boolean has_active_fundraiser;

        public Object getFundraiser_type() {
            return fundraiser_type;
        }

        public Object getBeneficiary_name() {
            return beneficiary_name;
        }

        public Object getBeneficiary_type() {
            return beneficiary_type;
        }

        public Object getBeneficiary_username() {
            return beneficiary_username;
        }

        public String getUser_role() {
            return user_role;
        }

        public Object getOwner_username() {
            return owner_username;
        }

        public Object getFundraiser_title() {
            return fundraiser_title;
        }

        public Object getFundraiser_id() {
            return fundraiser_id;
        }

        public Object getThumbnail_display_url() {
            return thumbnail_display_url;
        }

        /**
         * Returns the primitive flag, so an instance whose setter never ran reports false.
         */
        public boolean isCan_viewer_share_to_feed() {
            return can_viewer_share_to_feed;
        }

        public Object getFormatted_fundraiser_progress_info_text() {
            return formatted_fundraiser_progress_info_text;
        }

        public Object getFormatted_goal_amount() {
            return formatted_goal_amount;
        }

        public Object getPercent_raised() {
            return percent_raised;
        }

        public Object getEnd_time() {
            return end_time;
        }

        /**
         * Reads the flag alone; callers needing fundraiser details must still null-check the
         * Object fields, since the flag does not guarantee they are filled.
         */
        public boolean isHas_active_fundraiser() {
            return has_active_fundraiser;
        }

        public void setFundraiser_type(Object fundraiser_type) {
            this.fundraiser_type = fundraiser_type;
        }

        public void setBeneficiary_name(Object beneficiary_name) {
            this.beneficiary_name = beneficiary_name;
        }

        public void setBeneficiary_type(Object beneficiary_type) {
            this.beneficiary_type = beneficiary_type;
        }

        public void setBeneficiary_username(Object beneficiary_username) {
            this.beneficiary_username = beneficiary_username;
        }

        public void setUser_role(String user_role) {
            this.user_role = user_role;
        }

        public void setOwner_username(Object owner_username) {
            this.owner_username = owner_username;
        }

        public void setFundraiser_title(Object fundraiser_title) {
            this.fundraiser_title = fundraiser_title;
        }

        public void setFundraiser_id(Object fundraiser_id) {
            this.fundraiser_id = fundraiser_id;
        }

        public void setThumbnail_display_url(Object thumbnail_display_url) {
            this.thumbnail_display_url = thumbnail_display_url;
        }

        public void setCan_viewer_share_to_feed(boolean can_viewer_share_to_feed) {
            this.can_viewer_share_to_feed = can_viewer_share_to_feed;
        }

        public void setFormatted_fundraiser_progress_info_text(Object formatted_fundraiser_progress_info_text) {
            this.formatted_fundraiser_progress_info_text = formatted_fundraiser_progress_info_text;
        }

        public void setFormatted_goal_amount(Object formatted_goal_amount) {
            this.formatted_goal_amount = formatted_goal_amount;
        }

        /**
         * Any object is accepted, with no check that it is numeric or within 0 to 100. Readers
         * must test the runtime type before doing arithmetic on it.
         */
        public void setPercent_raised(Object percent_raised) {
            this.percent_raised = percent_raised;
        }

        public void setEnd_time(Object end_time) {
            this.end_time = end_time;
        }

        /**
         * The last setter in the class stores the flag as given. As with the other setters,
         * calling it again simply overwrites the previous value.
         */
        public void setHas_active_fundraiser(boolean has_active_fundraiser) {
            this.has_active_fundraiser = has_active_fundraiser;
        }
    }
}
