package com.selmetia.selmetia.pages.module.common

/**
 * What the bitrate notice shows and what runs when the user goes on anyway: bitrateMbps is the
 * video's average bitrate in Mbit/s, then continues with the chosen video.
 */
class CheckMaxBitrateThen(val bitrateMbps: Double, val then: () -> Unit)
