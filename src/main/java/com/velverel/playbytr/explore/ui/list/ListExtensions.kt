/*
 * Declares a List extension that forwards to the member containsAll, which Kotlin resolves first.
 */
package com.velverel.playbytr.explore.ui.list

fun <T> List<T>.containsAll(others: List<T>): Boolean = this.containsAll(others)
