package com.google.android.play.core.review;

/** Stand-in for Play Core's review info. */
public final class ReviewInfo {}
