package com.pelbenex.insave.model

import java.io.Serializable

/** A user as shown with their stories. */
data class UserModel(var realName: String = "", var image: String = "", var userName: String = "") : Serializable
