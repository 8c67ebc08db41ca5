/*
 * Holds the counters of one feature use and flattens them into the string map of a usage report.
 * Only the feature type is fixed at construction; every other field is set through setters and
 * starts at 0 or null.
 */
package usage;

import com.selbera.recording.module.constant.SwrdFuncType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One use of a feature, reported to the server by UsageManager.uploadUsage
 * (/api/dosage/v2/report): how many times, how long (ms), how many characters or words, and the
 * record, segment or step it belongs to.
 */
public class UsageEntity {
    private final SwrdFuncType funcType;
    private int count;
    private long duration;
    private int textLength;
    private int wordCount;
    private int currentSegment;
    private int step;
    private long reportTime;
    private String targetId;

    public UsageEntity(SwrdFuncType funcType) {
        this.funcType = funcType;
    }

    public SwrdFuncType getFuncType() { return funcType; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getTextLength() { return textLength; }
    public void setTextLength(int textLength) { this.textLength = textLength; }
    public int getWordCount() { return wordCount; }
    public void setWordCount(int wordCount) { this.wordCount = wordCount; }
    public int getCurrentSegment() { return currentSegment; }
    public void setCurrentSegment(int currentSegment) { this.currentSegment = currentSegment; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public long getReportTime() { return reportTime; }
    public void setReportTime(long reportTime) { this.reportTime = reportTime; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }

    /** The form fields of the report. */
    public Map<String, String> toUploadData() {
        // LinkedHashMap keeps insertion order, so the form fields come out in the order they are
        // put here.
        final Map<String, String> data = new LinkedHashMap<>();
        data.put("feature_code", String.valueOf(funcType.featureCode));
        data.put("count", String.valueOf(count));
        data.put("duration", String.valueOf(duration));
        data.put("text_length", String.valueOf(textLength));
        data.put("word_count", String.valueOf(wordCount));
        data.put("segment", String.valueOf(currentSegment));
        data.put("step", String.valueOf(step));
        // A report time of 0, the default when setReportTime is never called, means now. That time
        // is taken when the map is built, not when the entity was created.
        data.put("report_time", String.valueOf(reportTime == 0 ? System.currentTimeMillis() : reportTime));
        // target_id is left out when unset rather than sent empty. Every other field is always
        // sent, with unset numbers sent as "0".
        if (targetId != null) {
            data.put("target_id", targetId);
        }
        return data;
    }

    @Override
    public String toString() {
        // Only the main counters are printed; segment, step, report time and target id are left
        // out.
        return "UsageEntity(" + funcType.name() + ", count=" + count + ", duration=" + duration
                + ", textLength=" + textLength + ", wordCount=" + wordCount + ")";
    }
}
