package com.zalnevan.feedback.objects

/** Answer of /api/comment/create: the stored feedback's id. */
class FeedbackCommitResult(var id: Long = 0L)
