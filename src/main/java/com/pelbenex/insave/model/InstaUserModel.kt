package com.pelbenex.insave.model

/** The session values a login's cookies hold, kept while the user's info is fetched. */
class InstaUserModel {
    var cookie: String? = null
    var csrftoken: String? = null
    var sessionid: String? = null
    var urlgen: String? = null
    var ds_user_id: String? = null
    var mcd: String? = null
    var mid: String? = null
    var is_login: Boolean = false
}
