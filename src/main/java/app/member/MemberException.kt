/*
 * Carries an integer error code and a message as one value.
 */
package app.member

data class MemberException(val code: Int, val msg: String)
