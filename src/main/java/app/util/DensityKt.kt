/*
 * Adds Double, Float and Int shorthands that turn dip values into pixels through ScreenUtils. The
 * dp shorthands use the plain conversion and the px shorthands use the scaled one.
 */
package app.util

import com.dordenia.common.utils.ScreenUtils

val Double.dp get() = ScreenUtils.dipToPx(this.toFloat())

val Float.dp get() = ScreenUtils.dipToPx(this)

val Int.dp get() = ScreenUtils.dipToPx(this.toFloat())

val Double.px get() = ScreenUtils.dipToPxScaled(this.toFloat())

val Float.px get() = ScreenUtils.dipToPxScaled(this)

val Int.px get() = ScreenUtils.dipToPxScaled(this.toFloat())

fun Int.intToPx() = this.px

fun Int.intToDp() = this.dp
/**
 * Gives the top-level function a separate JVM name for Java callers.
 */
@JvmName("intToPxOf")
fun intToPx(value: Int) = value.px
