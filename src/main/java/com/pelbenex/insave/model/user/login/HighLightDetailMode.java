package com.pelbenex.insave.model.user.login;

/**
 * The answer for one highlight's items. Nothing reads its fields yet; the user-page screens that
 * do will add them.
 */
public class HighLightDetailMode {
}
