/*
 * Owner fields, all nullable strings that default to empty rather than null.
 */
package com.pelbenex.insave.model.user.login

data class InsOwner(
    var id: String? = "",
    var username: String? = "",
    var full_name: String? = "",
    var profile_pic_url: String? = "",
    var profile_pic_url_hd: String? = ""
)
