/*
 * Lets code here name ExitStateType as ReactNativeComponentEnum; both names denote one type.
 */
package com.velverel.playbytr.reactnative.domain

typealias ReactNativeComponentEnum = app.reactnative.ExitStateType
