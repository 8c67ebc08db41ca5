package com.zalnevan.feedback.objects

/** One page (10 a page) of /api/comment/list or /api/comment/mine, newest first. */
class FeedbackContentResult(var list: List<FeedbackContentEntity>? = null)
