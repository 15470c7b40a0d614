package com.pelbenex.insave.model.user.login;

/**
 * The answer of a graphql query on a user's page (feed, tagged, igtv, highlights). Nothing reads
 * its fields yet; the user-page screens that do will add them.
 */
public class InsModel {
}
