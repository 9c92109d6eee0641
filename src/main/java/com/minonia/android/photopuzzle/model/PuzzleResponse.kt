package com.minonia.android.photopuzzle.model

import java.io.Serializable

/**
 * The result the puzzle screen hands back to its caller under "puzzle_response".
 */
data class PuzzleResponse(val postPuzzleAction: PostPuzzleAction) : Serializable
