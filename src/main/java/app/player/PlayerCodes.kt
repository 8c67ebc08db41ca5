/*
 * Groups eight integer constants, numbered one to eight, under one object.
 */
package app.player

object PlayerCodes {
    const val CODE_ONE = 1
    const val CODE_TWO = 2
    const val CODE_THREE = 3
    const val CODE_FOUR = 4
    const val CODE_FIVE = 5
    const val CODE_SIX = 6
    const val CODE_SEVEN = 7
    const val CODE_EIGHT = 8
}
