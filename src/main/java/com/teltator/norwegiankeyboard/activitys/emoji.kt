package com.teltator.norwegiankeyboard.activitys

/**
 * The emoji of the companion's keyboard strip: mThumbIds holds the emoji, mThumbnames their names
 * at the same index, resourceList the emoji sets (one).
 */
object emoji {
    val mThumbIds = arrayOf(
        "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE09", "\uD83D\uDE0E",
        "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\u2764\uFE0F"
    )
    val mThumbnames = arrayOf(
        "grinning", "joy", "blush", "heart eyes", "wink", "sunglasses",
        "cry", "angry", "thumbs up", "thumbs down", "clap", "heart"
    )
    val resourceList = listOf(mThumbIds)
}
