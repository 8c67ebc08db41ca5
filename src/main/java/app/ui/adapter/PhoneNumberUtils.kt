/*
 * Checks and masks 11-digit numbers that start with 1 and a digit from 3 to 9. It also measures
 * text length with CJK ideographs counted double, and schedules a one-shot delayed callback on the
 * main thread.
 */
package app.ui.adapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object PhoneNumberUtils {
    const val PHONE_PATTERN = "^1[3456789]\\d{9}$"

    fun isValidPhone(phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrEmpty()) {
            return false
        }
        val pattern = Pattern.compile(PHONE_PATTERN)
        return pattern.matcher(phoneNumber.trim()).matches()
    }

    /**
     * Emits a single true after the delay, waiting off the main thread and delivering on it;
     * dispose the returned Disposable to cancel.
     */
    fun countdown(time: Long, timeUnit: TimeUnit, consumer: Consumer<Boolean>): Disposable? {
        return Observable.just<Boolean>(true)
                .delay(time, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
    }

    /**
     * For example "13812345678" becomes "138****5678", and invalid or null input gives null.
     * Trimming first keeps the indices 3..7 aligned with the string that was validated.
     */
    fun maskPhone(phoneNumber: String?): String? {
        if (!isValidPhone(phoneNumber) || phoneNumber == null) return null
        return phoneNumber.trim().replaceRange(3, 7, "****")
    }

    // Chinese characters count as two units, all others as one
    fun isWithinLength(text: String?, maxLen: Int): Boolean {
        if (text.isNullOrEmpty()) {
            return maxLen <= 0
        }
        var totalLength = 0
        text.toCharArray().forEach {
            totalLength += if (isChineseChar(it)) {
                2
            } else {
                1
            }
        }
        // maxLen counts in double-width units: with maxLen 5, five ideographs (10) or ten ASCII
        // letters (10) fit, but an eleventh letter does not.
        return totalLength <= maxLen * 2
    }

    fun isChineseChar(ch: Char): Boolean {
        return ch in '\u4e00'..'\u9fa5'
    }
}
