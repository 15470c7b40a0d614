/*
 * Wraps an InsEmbedModel in a single public field named graphql and adds nothing else.
 */
package com.pelbenex.insave.model;

public class InsExtraModel {
    public InsEmbedModel graphql;
}
