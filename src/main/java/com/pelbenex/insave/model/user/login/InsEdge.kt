/*
 * An edge wrapping one InsNode, null unless one is set.
 */
package com.pelbenex.insave.model.user.login

data class InsEdge(var node: InsNode? = null)
