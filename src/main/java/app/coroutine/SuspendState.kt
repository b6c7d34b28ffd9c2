/*
 * Names three suspension states: suspended, undecided and resumed.
 */
package app.coroutine

enum class SuspendState {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
