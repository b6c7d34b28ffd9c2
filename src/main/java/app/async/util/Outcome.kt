/*
 * Declares a member-less marker type; because R is contravariant, an Outcome<Any> can stand in
 * wherever an Outcome<String> is expected.
 */
package app.async.util

interface Outcome<in R>
