package com.norvavel.keyboard.data.model

/**
 * One kaomoji, with its text.
 */
data class Kaomoji(val text: String)
